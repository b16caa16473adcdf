/*
 * Checks the top_speed achievement as AchievementManager receives speed samples. It covers which
 * tier unlocks, that the same tier is not unlocked twice, and that a new manager reads the same
 * tier and count.
 */
package com.eltatec.app.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AchievementManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The top_speed entry in the manager's achievement list.
     */
    private fun AchievementManager.topSpeed() = achievements.value.first { it.id == "top_speed" }

    @Test
    fun speedPastAThresholdUnlocksItOnceAndTheTierIsKept() {
        val manager = AchievementManager(app)
        manager.checkAfterSpeedSample(45f)
        // 45 unlocks nothing, so the bronze threshold is above 45.
        assertNull(manager.newlyUnlocked.value)

        manager.checkAfterSpeedSample(55f)
        val unlocked = manager.newlyUnlocked.value!!
        assertEquals(AchievementTier.BRONZE, unlocked.tier)
        manager.checkAfterSpeedSample(70f)
        // Same object, so 70 unlocked nothing new.
        assertSame(unlocked, manager.newlyUnlocked.value)

        manager.checkLiveSpeed(95f)
        assertEquals(AchievementTier.SILVER, manager.newlyUnlocked.value!!.tier)
        // A fresh manager sees SILVER and 95, so both were stored.
        assertEquals(AchievementTier.SILVER, AchievementManager(app).topSpeed().tier)
        assertEquals(95, AchievementManager(app).topSpeed().currentCount)
    }
}
