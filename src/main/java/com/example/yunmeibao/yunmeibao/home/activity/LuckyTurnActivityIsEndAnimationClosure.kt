/*
 * Gives a writable property reference bound to one LuckyTurnActivity's mEndAnimation, whose get
 * and set read and replace that field directly on the activity held as receiver.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.animation.Animation
import kotlin.jvm.internal.MutablePropertyReference0Impl

class LuckyTurnActivityIsEndAnimationClosure(activity: LuckyTurnActivity) :
    MutablePropertyReference0Impl(
        activity,
        LuckyTurnActivity::class.java,
        "mEndAnimation",
        "getMEndAnimation()Landroid/view/animation/Animation;",
        0
    ) {
    override fun get(): Any =
        (this.receiver as LuckyTurnActivity).mEndAnimation

    override fun set(value: Any?): Unit {
        (this.receiver as LuckyTurnActivity).mEndAnimation = (value as Animation)
    }
}
