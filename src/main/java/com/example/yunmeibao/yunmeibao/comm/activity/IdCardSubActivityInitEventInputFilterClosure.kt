/*
 * Input filter that rejects an entire edit, with a short toast, if any inserted character is not
 * Chinese.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.text.InputFilter
import android.text.Spanned
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.github.promeg.pinyinhelper.Pinyin

object IdCardSubActivityInitEventInputFilterClosure: InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Checking stops at the first non-Chinese character in the inserted range.
        for (i in start until end) {
            if (!Pinyin.isChinese(source?.get(i)!!)) { // 如果不是中文
                Utils.ToastNewShort("只能输入汉字")
                // Returning an empty string drops the whole inserted range, not just the bad
                // character. For example, pasting "张a" inserts nothing at all.
                return "" // 不允许输入
            }
        }
        return null // 允许输入
    }
}
