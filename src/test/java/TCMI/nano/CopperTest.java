/*
 * Runs one battle before any test and gathers per-turn statistics for both robots into static
 * fields through the listener callbacks; each test then checks a threshold on those shared totals.
 * The fields are static because the listener registered in battle() is a different instance from
 * the ones JUnit creates to run each test.
 */
package TCMI.nano;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import robocode.BattleResults;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.util.Utils;

// 100 rounds against a copy in the real engine, counted from turn 20 while both live.
public class CopperTest extends BattleAdaptor {
    /**
     * Sums over both robots, so turns can grow by two per engine turn; longestUnlocked is the
     * longest run any one robot went without radar lock.
     */
    static int turns, squared, locked, longestUnlocked, fullSpeed;
    /**
     * Current count of consecutive unlocked turns, indexed by robot; a lock resets it to 0.
     */
    static int[] unlocked = new int[2];
    static BattleResults[] results;

    @BeforeClass
    public static void battle() {
        RobocodeEngine engine = new RobocodeEngine();
        engine.addBattleListener(new CopperTest());
        // Passing true makes runBattle block until the battle ends, so results are set before any
        // test reads them.
        engine.runBattle(new BattleSpecification(100, new BattlefieldSpecification(),
                engine.getLocalRepository("TCMI.nano.Copper*,TCMI.nano.Copper*")), true);
        engine.close();
    }

    public void onTurnEnded(TurnEndedEvent e) {
        IRobotSnapshot[] robots = e.getTurnSnapshot().getRobots();
        for (int i = 0; i < 2; i++) {
            IRobotSnapshot me = robots[i], enemy = robots[1 - i];
            if (e.getTurnSnapshot().getTurn() > 20 && me.getState().isAlive() && enemy.getState().isAlive()) {
                turns++;
                // The remainder by PI/2 is near zero only when the heading is a multiple of 90
                // degrees.
                if (Math.abs(Math.IEEEremainder(me.getBodyHeading(), Math.PI / 2)) < 1e-6) squared++;
                // With dx as the first argument, atan2 gives Robocode's bearing, which is 0
                // pointing up and increases clockwise.
                double bearing = Math.atan2(enemy.getX() - me.getX(), enemy.getY() - me.getY());
                if (Math.abs(Utils.normalRelativeAngle(bearing - me.getRadarHeading())) < 0.3) {
                    locked++;
                    unlocked[i] = 0;
                } else longestUnlocked = Math.max(longestUnlocked, ++unlocked[i]);
                if (Math.abs(me.getVelocity()) == 8) fullSpeed++;
            }
        }
    }

    public void onBattleCompleted(BattleCompletedEvent e) {
        results = e.getIndexedResults();
    }

    @Test
    public void startSquaresTheBody() {
        assertTrue(squared > turns * 0.9);
    }

    @Test
    public void radarLocksAndSpinsAgainWhenLost() {
        assertTrue(locked > turns * 0.85 && longestUnlocked < 100);
    }

    @Test
    public void gunHitsTheEnemy() {
        for (BattleResults result : results) assertTrue(result.getBulletDamage() > 3000);
    }

    @Test
    public void enemyShotsGiveNewRandomMoves() {
        assertTrue(fullSpeed < turns * 0.3);
    }

    @Test
    public void wallHitsTurnTheBody() {
        // Passes only if at least one counted turn had a heading that was not square.
        assertTrue(squared < turns);
    }
}
