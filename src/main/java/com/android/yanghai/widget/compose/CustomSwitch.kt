/*
 * Draws a two-state switch as a rounded track holding a thumb whose horizontal place comes from a
 * progress value between -1 (unchecked, start edge) and 1 (checked, end edge). The checked flag
 * sets the track colour and, through a launched effect, snaps the progress to the matching end.
 * Drags write the progress directly, while a tap or a drag release writes a new checked flag and
 * reports it through onCheckedChange. The private helper at the end animates the progress and
 * turns it into a BiasAlignment that places the thumb inside the padded inner box.
 */
package com.android.yanghai.widget.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.android.yanghai.R

/**
 *    Desc     : 特殊样式开关按钮
 */
@Composable
public fun CustomSwitch(width : Dp = 80.dp,
                        height : Dp = 36.dp,
                        checked : Boolean, onCheckedChange : ((Boolean) -> Unit)?,
                        checkedTrackColor : Color = MaterialTheme.colorScheme.primary,
                        uncheckedTrackColor : Color = colorResource(id = R.color.color_F5F5F5),
                        thumbColor : Color = MaterialTheme.colorScheme.surface,
                        thumb : (@Composable () -> Unit)? = null,
                        thumbPadding : Dp = 3.dp,
                        trackCornerRadius : Dp = 18.dp,
                        thumbSpacing : Dp = 4.dp,
                        thumbSize : Dp = 30.dp,
) {
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val mutableChecked = remember { mutableStateOf(checked) }
    // Overwritten with the parameter on every composition, so a tap or drag that changes this flag
    // sticks only if the caller passes the new value back as checked; otherwise the next
    // recomposition restores it.
    mutableChecked.value = checked
    val progressState = remember { mutableFloatStateOf(if (checked) 1f else -1f) }
    // Keyed on the checked flag, so whenever it flips (tap, drag release or a new parameter) the
    // progress jumps to 1 for checked or -1 for unchecked, and the animation moves the thumb
    // there.
    LaunchedEffect(mutableChecked.value, block = {
        
        progressState.floatValue = if (mutableChecked.value) 1f else -1f
    })
    // Animated thumb position, used below as the inner box's content alignment.
    val alignment = animateAlignmentAsState(progressState.floatValue)
    //拖动状态
    val startDragPosition = remember { mutableIntStateOf(0) }
    //锁定拖动结束位置
    val endDragPosition = remember { mutableIntStateOf(0) }
    
    // 根据新的宽度计算其他参数
    val widthInt = width.value.toInt()
    val paddingInt = thumbPadding.value.toInt()
    // Worked with the defaults: width 80 and padding 3 give maxDrag 80 - 6 = 74, and with
    // thumbSize 30 middleDrag is 40 - 3 - 15 = 22.
    val maxDrag = widthInt - (paddingInt * 2)
    val middleDrag = (widthInt / 2) - paddingInt - (thumbSize.value.toInt() / 2)
    
    Box(
        modifier = Modifier
            .size(width, height) // 修改整体大小为自定义宽度和高度
            .clip(RoundedCornerShape(trackCornerRadius)) // 调整圆角半径
            .background(if (mutableChecked.value) checkedTrackColor else uncheckedTrackColor)
            .padding(1.45455.dp)
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragStart = { offset ->
                        startDragPosition.intValue = offset.x.toInt()
                    },
                    onDragEnd = {
                        val currentPosition = progressState.floatValue
                        val newChecked = when {
                            // A release with positive progress settles on checked, a negative one
                            // on unchecked.
                            currentPosition > 0f -> {
                                progressState.floatValue = 1f
                                true
                            }
                            currentPosition < 0f -> {
                                progressState.floatValue = -1f
                                false
                            }
                            else -> {
                                // Progress is exactly 0, so the thumb goes back to the end
                                // matching the current flag and that flag is kept.
                                progressState.floatValue = if (!mutableChecked.value) -1f else 1f
                                mutableChecked.value
                            }
                        }
                        mutableChecked.value = newChecked
                        if (onCheckedChange != null) {
                            // Reported on every drag release, even when the state did not change.
                            onCheckedChange(mutableChecked.value)
                        }
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        endDragPosition.intValue = change.position.x.toInt()
                        val distanceMoved = endDragPosition.intValue - startDragPosition.intValue
                        when {
                            // Positive distance means the pointer moved toward the end edge since
                            // the drag started.
                            distanceMoved > maxDrag -> progressState.floatValue = 1f
                            distanceMoved in 1..maxDrag -> {
                                // Int divided by Int gives a whole number: with middleDrag 22, a
                                // move of 10 gives 0, 30 gives 1 and 74 gives 3, clamped to 1, so
                                // progress only takes -1, 0 or 1 here.
                                progressState.floatValue = (distanceMoved / middleDrag).toFloat()
                                if (progressState.floatValue >= 1f) {
                                    progressState.floatValue = 1f
                                }
                            }
                            // Mirror case: -30 gives -1 and -10 gives 0; a distance of zero or
                            // below -maxDrag falls through to -1.
                            distanceMoved in -maxDrag..-1 -> {
                                progressState.floatValue = (distanceMoved / middleDrag).toFloat()
                                if (progressState.floatValue <= -1f) {
                                    progressState.floatValue = -1f
                                }
                            }
                            else -> progressState.floatValue = -1f
                        }
                    }
                )
            }
            .clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                onClick = {
                    mutableChecked.value =
                        !mutableChecked.value
                    if (onCheckedChange != null) {
                        // The tap only flips the local flag; the launched effect above then moves
                        // the progress to the new end.
                        onCheckedChange(mutableChecked.value)
                    }
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Inset by thumbPadding on both sides, so bias -1 and 1 leave the thumb that far from the
        // track's ends.
        Box(
            modifier = Modifier
                .padding(start = thumbPadding, end = thumbPadding)
                .fillMaxSize(),
            contentAlignment = alignment.value
        ) {
            if (thumb != null) {
                thumb()
            } else {
                // RoundedCornerShape(100) is a percentage, so the square thumb is drawn as a
                // circle.
                Box(
                    modifier = Modifier
                        .size(thumbSize) // 调整滑块大小
                        .clip(RoundedCornerShape(100))
                        .background(thumbColor)
                )
            }
        }
    }
}

@Composable
private fun animateAlignmentAsState(dragPosition : Float) : State<BiasAlignment> {
    // Eases from the previous progress to the new one whenever dragPosition changes.
    val floatState = animateFloatAsState(targetValue = dragPosition, label = "")
    return remember(floatState) {
        // Horizontal bias follows the animated value and vertical bias 0 keeps the thumb centred;
        // keying remember on the state object keeps one derived state across compositions.
        derivedStateOf { BiasAlignment(floatState.value, 0f) }
    }
}
