/*
 * Gives queryEnterpriseInfo its parser, which turns the response into a QueryCompanyModel.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.QueryCompanyModel

import rxhttp.wrapper.parse.SimpleParser

class QueryEnterpriseInfoParser : SimpleParser<QueryCompanyModel>()
