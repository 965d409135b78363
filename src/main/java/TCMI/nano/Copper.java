/*
 * A Robocode robot that squares its heading to an axis and drives back and forth. Each scan locks
 * the radar on the enemy, leads the gun by the enemy's sideways speed and fires power-2 bullets;
 * enemy energy changes can reset the movement.
 */
package TCMI.nano;

import robocode.AdvancedRobot;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Copper extends AdvancedRobot {


    double moveValue;
    double enemyEnergy;

    public void run() {
        // Heading modulo 90 is the turn to the nearest lower axis, e.g. 130 becomes 90.
        turnLeft(getHeading() % 90);
        if (Math.random() > .5) moveValue = 100;
        else moveValue = -100;
        setTurnRadarRightRadians(360);

        setAdjustRadarForRobotTurn(true);
        setAdjustGunForRobotTurn(true);
        setAdjustRadarForGunTurn(true);
        while (true) {
            setAhead(moveValue);
            // The radar stops turning once no scan renews its lock, so a new sweep starts.
            if (getRadarTurnRemaining() == 0.0) {
                setTurnRadarRightRadians(360);
            }
            scan();
        }

    }

    public void onScannedRobot(ScannedRobotEvent e) {

        //Radar
        setTurnRadarRightRadians(
                Utils.normalRelativeAngle(
                        getHeadingRadians() + e.getBearingRadians()
                                    - getRadarHeadingRadians())
        );
        //Gun
        double absoluteBearing = getHeadingRadians() + e.getBearingRadians();

        setTurnGunRightRadians(
                Utils.normalRelativeAngle(
                    absoluteBearing - getGunHeadingRadians()
                            + e.getVelocity() * Math.sin(e.getHeadingRadians() - absoluteBearing)
                            / 16)
        );
        setFire(2);

        // Enemy energy changed by less than 3: pick a new random movement
        double energy = e.getEnergy();
        if (enemyEnergy != energy) {
            // Also true on the first scan, since the stored energy starts at 0.
            if (enemyEnergy - energy < 3) {
                // Gives a random step in [-10, 10), which sets both direction and distance.
                moveValue = (Math.random() * 20) - 10;


            }
        }

        enemyEnergy = energy;
    }

    public void onHitWall(HitWallEvent e) {
        if (moveValue > 0) turnRight(90);
        else turnLeft(90);
    }

}
