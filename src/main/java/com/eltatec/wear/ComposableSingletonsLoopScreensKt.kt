/*
 * Holds fixed button contents for the loop screens: start and stop rows that pair an icon with a
 * label, and plain text labels for the stop, later and continue choices. Each value is a
 * composable lambda with a BoxScope receiver, so it can only run where a Box-based container
 * supplies that scope. Because the lambdas live in an object, each is created once and the same
 * instance is passed on every recomposition.
 */
package com.eltatec.wear

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.Text

/** Button contents shared by the loop screens. */
internal object `ComposableSingletons$LoopScreensKt` {
    /**
     * Centering the Row both ways keeps the icon and label together in the middle of the button
     * box.
     */
    internal val `lambda$-608431556`: @Composable BoxScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The description is null because the text beside the icon already names the action.
            Icon(
                Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            // With a 16 dp icon and a 4 dp gap, the row is 20 dp plus the text width.
            Spacer(Modifier.width(4.dp))
            Text(
                "D\u00e9marrer",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    /**
     * At 11 sp Medium, this label is smaller and lighter than the 13 sp SemiBold start label.
     */
    internal val `lambda$-1293809627`: @Composable BoxScope.() -> Unit = {
        Text(
            "Plus tard",
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * The stop row is a scaled-down copy of the start row: a 14 dp icon, a 3 dp gap and 12 sp
     * text, against 16, 4 and 13.
     */
    internal val `lambda$-688106442`: @Composable BoxScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Default.Stop,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(3.dp))
            Text(
                "Arr\u00eater",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    /**
     * Uses the same text and style as the stop row, so both stop buttons read the same; change
     * them together.
     */
    internal val `lambda$-1770136125`: @Composable BoxScope.() -> Unit = {
        Text(
            "Arr\u00eater",
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * Shares the 11 sp Medium style of the later label.
     */
    internal val `lambda$-471014918`: @Composable BoxScope.() -> Unit = {
        Text(
            "Continuer",
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
