package app.scene;

/**
 * Slot type of Assets.effects; nothing fills it yet.
 */
public class DataTable {
}
