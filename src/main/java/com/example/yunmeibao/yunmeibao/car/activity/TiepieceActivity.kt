/*
 * Shows a screen for editing up to six tie positions and four box dimensions. initView wires the
 * save listener, configures the inputs, then fills them from the launching intent, which carries
 * either a Car in the "data" bundle or plain string extras. Positions travel as one comma-joined
 * string, split into the six fields on entry and rebuilt on save. On save, a non-empty "from"
 * extra sends the values to the server through the view model; otherwise they go back to the
 * caller as a result intent.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.app.Activity
import android.os.Message
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.Car
import com.example.yunmeibao.yunmeibao.car.viewmoudel.TiepieceViewMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_tiepiece.*

class TiepieceActivity : BaseActivity<TiepieceViewMoudel>() {
    override fun initView() {
        removeAllBaseTopLayout()

        base_title.setTitle("拉筋位置")
        base_title.setOnBack()

        // The listener only reads field text when clicked, so registering it before initData fills
        // the fields is harmless.
        initListener()
        initEvent()
        initData()
    }

    private fun initEvent() {
        // The six position fields share one set of arguments and the four dimension fields
        // another, so any new position field should get the same call.
        TextsUtils.setPricePointAndMax(et_one, 2, 30, null)
        TextsUtils.setPricePointAndMax(et_two, 2, 30, null)
        TextsUtils.setPricePointAndMax(et_three, 2, 30, null)
        TextsUtils.setPricePointAndMax(et_four, 2, 30, null)
        TextsUtils.setPricePointAndMax(et_five, 2, 30, null)
        TextsUtils.setPricePointAndMax(et_six, 2, 30, null)

        TextsUtils.setPricePointAndMax(et_length, 2, 20, null)
        TextsUtils.setPricePointAndMax(et_width, 2, 20, null)
        TextsUtils.setPricePointAndMax(et_height, 2, 20, null)
        TextsUtils.setPricePointAndMax(et_bottom_height, 2, 20, null)

    }

    override fun initData() {

        // Values come either from a Car in the "data" bundle or from plain intent extras
        val bundleExtra = intent.getBundleExtra("data")
        if (bundleExtra != null) {
            // A missing Car leaves the tie string empty and passes null to each setText for the
            // dimensions.
            val parcelable = bundleExtra.getParcelable<Car>("data")
            val tiepiece = parcelable?.tiepiece?:""
            initTiePiece(tiepiece)

            et_bottom_height.setText(parcelable?.boxheight)
            et_height.setText(parcelable?.height)
            et_length.setText(parcelable?.length)
            et_width.setText(parcelable?.width)
        } else {
            val intentString = intent.getStringExtra("tiepiece")?:""
            initTiePiece(intentString)

            et_bottom_height.setText(intent.getStringExtra("boxheight"))
            et_height.setText(intent.getStringExtra("height"))
            et_length.setText(intent.getStringExtra("length"))
            et_width.setText(intent.getStringExtra("width"))
        }
    }

    // Fills fields in order from the comma-split string. An empty string splits into one empty
    // part, so et_one is set to "". A string with more than six parts hits the else branch and no
    // field is filled. Example: "1.5,2,3" gives size 3, so et_one, et_two and et_three get "1.5",
    // "2" and "3", and the rest keep their text.
    private fun initTiePiece(tiepiece: String) {
        val split = tiepiece.split(",")
        when (split.size) {
            1 -> {
                et_one.setText(split[0])
            }
            2 -> {
                et_one.setText(split[0])
                et_two.setText(split[1])
            }
            3 -> {
                et_one.setText(split[0])
                et_two.setText(split[1])
                et_three.setText(split[2])

            }
            4 -> {
                et_one.setText(split[0])
                et_two.setText(split[1])
                et_three.setText(split[2])
                et_four.setText(split[3])
            }
            5 -> {
                et_one.setText(split[0])
                et_two.setText(split[1])
                et_three.setText(split[2])
                et_four.setText(split[3])
                et_five.setText(split[4])
            }
            6 -> {
                et_one.setText(split[0])
                et_two.setText(split[1])
                et_three.setText(split[2])
                et_four.setText(split[3])
                et_five.setText(split[4])
                et_six.setText(split[5])
            }
            else -> {}
        }
    }

    private fun initListener() {
        // The checks run in a fixed order and stop at the first failure, showing one toast. At
        // least one of the six positions must be filled, and each of the four dimension fields
        // must be non-empty after trimming.
        btn_preserve.setOnClickListener {
            if (StringUtils.isEmpty(et_one.text.toString().trim())
                && StringUtils.isEmpty(et_two.text.toString().trim())
                && StringUtils.isEmpty(et_three.text.toString().trim())
                && StringUtils.isEmpty(et_four.text.toString().trim())
                && StringUtils.isEmpty(et_five.text.toString().trim())
                && StringUtils.isEmpty(et_six.text.toString().trim()))
            {
                Utils.ToastNewLong("请先填写拉筋位置")
                return@setOnClickListener
            }

            if (StringUtils.isEmpty(et_length.text.toString().trim())) {
                Utils.ToastNewLong("请先填写厢长")
                return@setOnClickListener
            }

            if (StringUtils.isEmpty(et_width.text.toString().trim())) {
                Utils.ToastNewLong("请先填写厢宽")
                return@setOnClickListener
            }


            if (StringUtils.isEmpty(et_height.text.toString().trim())) {
                Utils.ToastNewLong("请先填写底板高")
                return@setOnClickListener
            }


            if (StringUtils.isEmpty(et_bottom_height.text.toString().trim())) {
                Utils.ToastNewLong("请先填写厢高")
                return@setOnClickListener
            }

            // The same joining logic appears in both branches, so a change to the tie format must
            // be made twice.
            if (!StringUtils.isEmpty(intent.getStringExtra("from"))) {
                // Save to the server; otherwise the values are returned to the caller
                val str = StringBuffer()
                // Empty fields are skipped and each later value is prefixed with a comma. Example:
                // et_one empty, et_two "2", et_three "3" gives ",2,3".
                if (!StringUtils.isEmpty(et_one.text.toString()))
                    str.append(et_one.text.toString())
                if (!StringUtils.isEmpty(et_two.text.toString()))
                    str.append(",${et_two.text.toString()}")
                if (!StringUtils.isEmpty(et_three.text.toString()))
                    str.append(",${et_three.text.toString()}")
                if (!StringUtils.isEmpty(et_four.text.toString()))
                    str.append(",${et_four.text.toString()}")
                if (!StringUtils.isEmpty(et_five.text.toString()))
                    str.append(",${et_five.text.toString()}")
                if (!StringUtils.isEmpty(et_six.text.toString()))
                    str.append(",${et_six.text.toString()}")

                val hashMap = hashMapOf<String, String>()

                // The !! throws if the "platNum" extra is absent, so a caller that sets "from"
                // must also supply it.
                hashMap["diverNumber"] = "${intent.getStringExtra("platNum")!!}"

                // Strips the comma left when et_one is empty. In the example ",2,3" becomes "2,3",
                // so reopening the screen with that value fills et_one and et_two: the positions
                // move up to close the gaps.
                if (str.startsWith(",")) {
                    val substring = str.toString().substring(1)
                    hashMap["tiepiece"] = substring
                } else
                    hashMap["tiepiece"] = str.toString()

                hashMap["boxheight"] = "${et_bottom_height.text.toString()}"
                hashMap["height"] = "${et_height.text.toString()}"
                hashMap["length"] = "${et_length.text.toString()}"
                hashMap["width"] = "${et_width.text.toString()}"

                // The screen closes only on success, after a toast showing the server message.
                viewModel.tiepieceAdd(hashMap, object : AndCallBackImp<EmptyDataMoudel>() {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        Utils.ToastNewLong(data.msg)
                        finish()
                    }

                    // On error nothing happens and the screen stays open with its input.
                    override fun onError(data: EmptyDataMoudel) {
                    }
                })
            }else {
                val str = StringBuffer()
                if (!StringUtils.isEmpty(et_one.text.toString()))
                    str.append(et_one.text.toString())
                if (!StringUtils.isEmpty(et_two.text.toString()))
                    str.append(",${et_two.text.toString()}")
                if (!StringUtils.isEmpty(et_three.text.toString()))
                    str.append(",${et_three.text.toString()}")
                if (!StringUtils.isEmpty(et_four.text.toString()))
                    str.append(",${et_four.text.toString()}")
                if (!StringUtils.isEmpty(et_five.text.toString()))
                    str.append(",${et_five.text.toString()}")
                if (!StringUtils.isEmpty(et_six.text.toString()))
                    str.append(",${et_six.text.toString()}")

                // Reuses the launching intent as the result, so its original extras go back to the
                // caller along with the overwritten tiepiece and dimension keys. These are the
                // same keys initData reads in its else branch.
                intent.apply {
                    if (str.startsWith(",")) {
                        val substring = str.toString().substring(1)
                        intent.putExtra("tiepiece", substring)
                    } else
                        intent.putExtra("tiepiece", str.toString())
                    intent.putExtra("boxheight", et_bottom_height.text.toString())
                    intent.putExtra("height", et_height.text.toString())
                    intent.putExtra("length", et_length.text.toString())
                    intent.putExtra("width", et_width.text.toString())
                }
                // RESULT_OK is set before finish so the caller receives the values.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }


    }

    override fun providerVMClass(): Class<TiepieceViewMoudel> = TiepieceViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_tiepiece

    // No handler messages are handled by this screen.
    override fun processHandlerMsg(msg: Message) {
    }
}
