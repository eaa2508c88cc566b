/*
 * Two-state flag telling a codex screen whether the player's menu was an inventory menu.
 */
package con.sleys.lazyutilities.client.screens;

public enum ScreenInstance {
    VALID,
    IN_VALID
}
