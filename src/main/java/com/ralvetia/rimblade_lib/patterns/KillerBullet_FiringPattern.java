/*
 * Fires one large projectile per enemy as a full child Enemy with its own drawable and firing
 * sound, not as a pooled bullet. Once the enemy has lived past the firing delay, update builds a
 * BasicFlyPattern at the enemy position plus fireOffset and gives it an acceleration toward the
 * player's current position. It wraps that pattern in a spinning Enemy that kills the player on
 * contact and is excluded from bullet hits, missile tracking and score. Finally it adds the
 * projectile to the parent's ChildEnemies and plays the sound.
 */
package com.ralvetia.rimblade_lib.patterns;

import com.ralvetia.rimblade_lib.MusicPlayer;
import com.ralvetia.rimblade_lib.core.FloatPoint;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.core.RotateDrawable;
import com.ralvetia.rimblade_lib.core.SpinningDrawable;
import com.ralvetia.rimblade_lib.enemies.Enemy;
import com.ralvetia.rimblade_lib.enemies.FiringPattern;

public class KillerBullet_FiringPattern extends FiringPattern {
    float SpeedPixelsPerSecond;
    RotateDrawable mEnemyDrawable;
    FloatPoint mPatrolPt;
    int mFireSoundID;


    public KillerBullet_FiringPattern(long fireTime, RotateDrawable bulletDrawable, int fireSoundID)
    {
        // This speed drives an acceleration, not a velocity: update multiplies it by 0.000001,
        // turning px/s² into px/ms².
        SpeedPixelsPerSecond = 200 * GlobalResources.scale;
        mEnemyDrawable = bulletDrawable;
        mFireSoundID = fireSoundID;
        FiringTimeAfterSpawn_Millis = fireTime;
    }

    public KillerBullet_FiringPattern(long fireTime)
    {
        this(fireTime, GlobalResources.Instance.TwinFireball, MusicPlayer.big_bullet_fire_soundID);
    }

    @Override
    public void update(Enemy enemy, long levelTimeMillis) {
        if(Fired)
            return;

        // The test is strict: spawn time plus delay must be passed, not just reached.
        if((levelTimeMillis > (enemy.SpawnTimeMillis + FiringTimeAfterSpawn_Millis)))
        {
            // There is no pool to wait on, so the flag is set at once and the shot happens only
            // one time.
            Fired = true;

            // Create a fly pattern for the new enemy
            BasicFlyPattern fp = new BasicFlyPattern();

            // Position it at the enemy position
            fp.Pos.set(enemy.mFlyPattern.Pos.x + fireOffset.x, enemy.mFlyPattern.Pos.y + fireOffset.y);

            FloatPoint playerPos = PlayerShip.ActiveShip.PlayerPos;
            float BulletToPlayerX = playerPos.x - fp.Pos.x;
            float BulletToPlayerY = playerPos.y - fp.Pos.y;

            // Prevent divide by zero
            if((BulletToPlayerY == 0) && (BulletToPlayerX == 0))
            {
                BulletToPlayerY = 1.0f;
            }

            // Use that vector to get a direction vector
            float length = (float)Math.sqrt((BulletToPlayerX * BulletToPlayerX) +
                    (BulletToPlayerY * BulletToPlayerY));

            // Aim at player position
            fp.Accel[0] = (BulletToPlayerX / length) * (SpeedPixelsPerSecond * 0.000001f);
            // Vel stays at zero, so the projectile starts at rest and speeds up along the line to
            // the player. At scale 1, 200 gives 0.0002 px/ms², which reaches 0.2 px/ms after one
            // second.
            fp.Accel[1] = (BulletToPlayerY / length) * (SpeedPixelsPerSecond * 0.000001f);

            // Create the enemy
            Enemy bullet = new Enemy(new SpinningDrawable(mEnemyDrawable, 1.0f), null, 0, levelTimeMillis, fp, null, null);
            bullet.BulletsHit = false;     // Bullets wont hit other bullets
            // Touching this projectile kills the player, and destroying it scores nothing.
            bullet.KillPlayerOnHit = true;
            bullet.MissilesShouldTrack = false;
            bullet.ShouldCountInScore = false;

            // Add it to the parent's child enemy list
            enemy.ChildEnemies.add(bullet);

            // The sound plays once, on the update that creates the projectile.
            Level.musicPlayer.playSound(mFireSoundID);
        }
    }
}
