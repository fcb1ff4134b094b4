package com.cn.briretix.models.startPatrol;

import com.cn.briretix.common.PatrolScanType;

/**
 * Callbacks for ending a check-in and for switching the check-in method.
 */
public interface IScanState {
    /**
     * 打卡结束
     */
    void OnFinish();

    /**
     * 打卡方式切换
     * @param scanType 打卡方式
     * @param isRepare 是否需要配置
     */
    void OnScanTypeClick(PatrolScanType scanType, boolean isRepare);
}
