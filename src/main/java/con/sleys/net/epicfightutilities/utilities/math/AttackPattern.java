/*
 * Spawns a grid of arrows around a player, one arrow for each cell set to 1 in a 2D int grid. The
 * cells are laid out on a plane whose axes come from the player's look vector, spaced by a fixed
 * distance. The grid and spacing are fixed at construction, so apply can be called any number of
 * times with the same layout; cross builds a plus-shaped grid.
 */
package con.sleys.net.epicfightutilities.utilities.math;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;

public class AttackPattern {
    /**
     * Rows of cells in which only the value 1 spawns an arrow. Rows may differ in length because
     * each row is centered on its own length.
     */
    private final int[][] pattern;
    private final double spacing;

    public AttackPattern(int[][] pattern, double spacing) {
        this.pattern = pattern;
        this.spacing = spacing;
    }

    public void apply(ServerLevel level, ServerPlayer player) {
        Vec3 look = player.m_20154_();
        // right and up span the plane the grid is drawn on; they are derived from look and the
        // fixed axis (0,1,0), then from each other.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 up = right.m_82537_(look).m_82541_();

        for (int row = 0; row < pattern.length; row++) {
            for (int col = 0; col < pattern[row].length; col++) {
                if (pattern[row][col] == 1) {
                    // Worked case for a 3-wide, 3-row grid: columns 0, 1, 2 give -1.5, -0.5, 0.5
                    // times spacing, and rows 0, 1, 2 give 1.5, 0.5, -0.5, so row 0 is highest and
                    // the grid sits half a cell off center.
                    double xOffset = (col - pattern[row].length/2.0) * spacing;
                    double yOffset = (pattern.length/2.0 - row) * spacing;

                    Vec3 spawnOffset = right.m_82490_(xOffset)
                            .m_82549_(up.m_82490_(yOffset));
                    // The anchor is m_20182_ raised by m_20192_ on y, and the plane offset is
                    // added to it.
                    Vec3 spawnPos = player.m_20182_()
                            .m_82520_(0, player.m_20192_(), 0)
                            .m_82549_(spawnOffset);

                    Arrow arrow = new Arrow(level, player);
                    arrow.m_146884_(spawnPos);
                    // Every arrow receives the same angle and 1.5f arguments; only the start
                    // positions differ.
                    arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 1.5f, 0);
                    level.m_7967_(arrow);
                }
            }
        }
    }

    /**
     * Five arrows: the center cell plus its four orthogonal neighbours.
     */
    public static AttackPattern cross(double spacing) {
        return new AttackPattern(new int[][]{
            {0,1,0},
            {1,1,1},
            {0,1,0}
        }, spacing);
    }
}
