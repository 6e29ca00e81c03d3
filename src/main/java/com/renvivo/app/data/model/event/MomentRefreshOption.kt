package com.renvivo.app.data.model.event

/**
 * 动态列表公用刷新时的更新类型
 */
enum class MomentRefreshOption {
    /**
     * Listeners read momentInfo per option; it may be null.
     */
    LIKE,        //点赞
    UN_LIKE,     //取消点赞
    UPDATE_COMMENT,    //更新评论
    UPDATE_RECOMMEND,  //更新推荐状态
    EDIT,             //编辑动态
    DELETE,        //删除动态
}
