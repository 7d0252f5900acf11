/*
 * Wraps the unloading-appointment server calls in one launch pattern, so a screen can start each
 * call with a map of fields and a callback. Every public method launches one coroutine through
 * rxLifeScope.launch with four lambdas in order: the request, an error handler, a start hook that
 * shows the loading UI and a finally hook that hides it. Methods either post to the server here
 * and check the response code themselves, or hand the map and callback to a package-level function
 * of the same name. For requests made here, failures and non-200 responses end in a toast, and the
 * callback is not called.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.EpidemicMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.weightNoteOcr
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class AppointmentUloadingViewModel : BaseViewModel() {

    //获取到车辆列表
    fun loadCarList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<AppointmentCarMoudel>) {
        // The start hook runs before the request and the finally hook runs after it, whether the
        // request succeeded or threw, so the loading indicator is cleared on every path.
        rxLifeScope.launch(
            {
                // The map entries become fields of a JSON body, and await suspends until the reply
                // is parsed into AppointmentCarMoudel.
                val moudel = RxHttp.postJson("http://app-server.example//app/appointmentunloading/getPlatenumList")
                    .addAll(map)
                    .await<AppointmentCarMoudel>()
                // The code is compared as a string, so only a body carrying "200" reaches
                // onSuccess; any other value, such as "500", shows the server's msg instead and
                // the callback never fires.
                if (moudel.code == "200") {
                    callBackImp.onSuccess(moudel)
                } else {
                    showToastUI(moudel.msg)
                }
            },
            {
                // Runs when the request or the parsing throws inside the first lambda; the error's
                // msg is shown as a toast and callBackImp is not invoked.
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }
    //判断是否有车牌号
    fun checkHasPlateNum(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                // The call is fully qualified because this method has the same name and parameters
                // as the package-level function, and an unqualified call here would resolve to
                // this member and launch again. The caller's map is passed as is, so anything that
                // function does to it stays visible to the caller.
                com.example.yunmeibao.yunmeibao.home.viewmoudel.checkHasPlateNum(map, callBackImp)
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }
    //校验车牌号规则
    fun checkPlateNumRule(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                // toMutableMap hands the function a fresh copy, so entries it adds or removes do
                // not change the caller's map; checkTones, qrCodeInfo and checkHasEpidemic copy
                // the same way, while checkHasPlateNum, saveCarAxle, saveVehivleType and
                // whetherPoundIdentify pass the original.
                com.example.yunmeibao.yunmeibao.home.viewmoudel.checkPlateNumRule(map.toMutableMap(), callBackImp)
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }

    /**
     * Same launch pattern with a copied map; the request and the handling of its result happen in
     * the package-level checkTones.
     */
    fun checkTones(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                com.example.yunmeibao.yunmeibao.home.viewmoudel.checkTones(map.toMutableMap(), callBackImp)
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }

    //上传图片
    fun uploadImage(filePath: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                // Sent as a form with the file attached under the field name image and no other
                // fields.
                val moudel =
                    RxHttp.postForm("http://app-server.example//app/pic/uploadPic")
                        .addFile("image", File(filePath))
                        .await<EmptyDataMoudel>()
                // Same "200" rule as loadCarList: any other code toasts msg and skips onSuccess.
                if (moudel.code == "200") {
                    callBackImp.onSuccess(moudel)
                } else {
                    showToastUI(moudel.msg)
                }
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }

    //获取订单信息
    fun qrCodeInfo(map: MutableMap<String, String>, callBackImp: AndCallBackImp<QrCodeMoudel>) {
        rxLifeScope.launch(
            {
                // The callback is typed to QrCodeMoudel, and the copied map goes to the
                // package-level qrCodeInfo.
                com.example.yunmeibao.yunmeibao.home.viewmoudel.qrCodeInfo(map.toMutableMap(), callBackImp)
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )

    }

    //保存车轴信息
    fun saveCarAxle(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                // The caller's own map is passed here, not a copy.
                com.example.yunmeibao.yunmeibao.home.viewmoudel.saveCarAxle(map, callBackImp)
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }

    //保存车辆类型
    fun saveVehivleType(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                com.example.yunmeibao.yunmeibao.home.viewmoudel.saveVehivleType(map, callBackImp)
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }

    //校验是否防疫
    fun  checkHasEpidemic(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EpidemicMoudel>){
        rxLifeScope.launch(
            {
                // Unlike the other delegating methods, this one is typed to EpidemicMoudel, so the
                // callback receives that model rather than EmptyDataMoudel.
                com.example.yunmeibao.yunmeibao.home.viewmoudel.checkHasEpidemic(map.toMutableMap(), callBackImp)
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }

    //是否需要过磅
    fun whetherPoundIdentify(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch(
            {
                // Passes the caller's map directly, like saveCarAxle.
                com.example.yunmeibao.yunmeibao.home.viewmoudel.whetherPoundIdentify(map, callBackImp)
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }

    //OCR
    fun weightNoteOcr(map: MutableMap<String, String>, callBackImp: AndCallBackImp<weightNoteOcr>) {
        rxLifeScope.launch(
            {
                // Same JSON-post-and-check flow as loadCarList, but the reply is parsed into
                // weightNoteOcr; the lowercase type name is used as declared.
                val moudel = RxHttp.postJson("http://app-server.example//app/appointmentunloading/weightNoteOcr")
                    .addAll(map)
                    .await<weightNoteOcr>()
                if (moudel.code == "200") {
                    callBackImp.onSuccess(moudel)
                } else {
                    showToastUI(moudel.msg)
                }
            },
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }

    //获取到个人资料
    fun getPersonalData(map: MutableMap<String, String>, callBackImp: AndCallBackImp<PersonalDataModel>) {
        rxLifeScope.launch(
            {
                // The same flow again, here against the personal data endpoint and parsed into
                // PersonalDataModel, so a non-200 reply or a failure leaves the callback uncalled.
                val moudel = RxHttp.postJson("http://app-server.example//app/sysUser/getPersonalData")
                    .addAll(map)
                    .await<PersonalDataModel>()
                if (moudel.code == "200") {
                    callBackImp.onSuccess(moudel)
                } else {
                    showToastUI(moudel.msg)
                }
            },
            {
                // As in every method here, the failure message is only shown as a toast; nothing
                // is reported back through callBackImp.
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            { hideLoadingUI() }
        )
    }
}
