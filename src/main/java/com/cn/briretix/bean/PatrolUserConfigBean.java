/*
 * Holds one user's patrol settings: which scan methods are hidden, the current scan type, the
 * offline patrol switch and cache days, whether not-started and finished duties are shown, and two
 * query configs, one for duties and one for records. The inner PatrolUserQueryConfigBean works out
 * the date range a query starts with: a saved custom range while it is still fresh, otherwise a
 * default span ending at the end of today. Both query configs are created lazily on first get, so
 * the getters never return null.
 */
package com.cn.briretix.bean;

import com.cn.briretix.common.PatrolScanType;

import java.util.Calendar;
import java.util.Date;

public class PatrolUserConfigBean {
    private boolean bluetoothHide;
    private boolean scanHide;
    private boolean nfcHide;
    private PatrolScanType currentScanType;
    private boolean offlinePatrolEnable;
    private int offlinePatrolCacheDays;
    private boolean showNotStartDuties;
    private boolean showFinishDuties;
    private PatrolUserQueryConfigBean dutiesQueryConfig;
    private PatrolUserQueryConfigBean recordsQueryConfig;

    /**
     * Defaults are QR code scanning and a three-day offline cache; all boolean switches start
     * false and both query configs start null.
     */
    public PatrolUserConfigBean() {
        currentScanType = PatrolScanType.QrCode;
        offlinePatrolCacheDays = 3;
    }

    public PatrolScanType getCurrentScanType() {
        return currentScanType;
    }

    /**
     * Creates a default config on the first call and keeps it, so later calls return the same
     * instance; setDutiesQueryConfig(null) makes the next get create a fresh one.
     */
    public PatrolUserQueryConfigBean getDutiesQueryConfig() {
        if (dutiesQueryConfig == null) {
            dutiesQueryConfig = new PatrolUserQueryConfigBean();
        }
        return dutiesQueryConfig;
    }

    public int getOfflinePatrolCacheDays() {
        return offlinePatrolCacheDays;
    }

    public PatrolUserQueryConfigBean getRecordsQueryConfig() {
        if (recordsQueryConfig == null) {
            recordsQueryConfig = new PatrolUserQueryConfigBean();
        }
        return recordsQueryConfig;
    }

    public boolean isBluetoothHide() {
        return bluetoothHide;
    }

    public boolean isNfcHide() {
        return nfcHide;
    }

    public boolean isOfflinePatrolEnable() {
        return offlinePatrolEnable;
    }

    public boolean isScanHide() {
        return scanHide;
    }

    public boolean isShowFinishDuties() {
        return showFinishDuties;
    }

    public boolean isShowNotStartDuties() {
        return showNotStartDuties;
    }

    public void setBluetoothHide(boolean bluetoothHide) {
        this.bluetoothHide = bluetoothHide;
    }

    public void setCurrentScanType(PatrolScanType currentScanType) {
        this.currentScanType = currentScanType;
    }

    public void setDutiesQueryConfig(PatrolUserQueryConfigBean dutiesQueryConfig) {
        this.dutiesQueryConfig = dutiesQueryConfig;
    }

    public void setNfcHide(boolean nfcHide) {
        this.nfcHide = nfcHide;
    }

    public void setOfflinePatrolCacheDays(int offlinePatrolCacheDays) {
        this.offlinePatrolCacheDays = offlinePatrolCacheDays;
    }

    public void setOfflinePatrolEnable(boolean offlinePatrolEnable) {
        this.offlinePatrolEnable = offlinePatrolEnable;
    }

    public void setRecordsQueryConfig(PatrolUserQueryConfigBean recordsQueryConfig) {
        this.recordsQueryConfig = recordsQueryConfig;
    }

    public void setScanHide(boolean scanHide) {
        this.scanHide = scanHide;
    }

    public void setShowFinishDuties(boolean showFinishDuties) {
        this.showFinishDuties = showFinishDuties;
    }

    public void setShowNotStartDuties(boolean showNotStartDuties) {
        this.showNotStartDuties = showNotStartDuties;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing PatrolUserConfigBean; the
     * lazy getters create it through the current one.
     */
    public class PatrolUserQueryConfigBean {
        private Date lastFilterTime;
        private Date filterBegin;
        private Date filterEnd;
        /**
         * The defaults mean a one-day range covering today and no saved custom range, since 0
         * hours turns off reuse of filterBegin and filterEnd.
         */
        private int defaultQueryDays = 1;
        private int saveFilterDateHours = 0;

        public PatrolUserQueryConfigBean() {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PatrolUserQueryConfigBean)) {
                return false;
            }
            PatrolUserQueryConfigBean c = (PatrolUserQueryConfigBean) obj;
            return defaultQueryDays == c.defaultQueryDays && saveFilterDateHours == c.saveFilterDateHours;
        }

        public int getDefaultQueryDays() {
            return defaultQueryDays;
        }

        public Date getFilterBegin() {
            return filterBegin;
        }

        public Date getFilterEnd() {
            return filterEnd;
        }

        public Date getLastFilterTime() {
            return lastFilterTime;
        }

        public Date getQueryConfigBegin() {
            // A saved begin is reused only when lastFilterTime, filterBegin and a non-zero hour
            // count are all set and lastFilterTime plus that many hours is still at or after now.
            // For example, a lastFilterTime of 10:00 with saveFilterDateHours = 2 keeps the saved
            // begin until 12:00 inclusive; after that the default applies.
            if (lastFilterTime != null && filterBegin != null && saveFilterDateHours != 0) {
                if (lastFilterTime.getTime() + saveFilterDateHours * 1000 * 60 * 60 >= System.currentTimeMillis()) {
                    return filterBegin;
                }
            }
            // The range covers today plus the previous days. With defaultQueryDays = 1 it starts
            // today; with 3 it starts two days back, at the start of that day.
            int defaultQueryDays = -(this.defaultQueryDays - 1);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, defaultQueryDays);
            return new DateTimeModel(calendar.getTimeInMillis()).getStartOfDay().getDateTime();
        }

        /**
         * Same freshness rule as getQueryConfigBegin. Otherwise the range ends at the end of
         * today.
         */
        public Date getQueryConfigEnd() {
            // Checks filterEnd rather than filterBegin, so begin and end fall back to their
            // defaults independently when only one of them was saved.
            if (lastFilterTime != null && filterEnd != null && saveFilterDateHours != 0) {
                if (lastFilterTime.getTime() + saveFilterDateHours * 1000 * 60 * 60 >= System.currentTimeMillis()) {
                    return filterEnd;
                }
            }
            Calendar calendar = Calendar.getInstance();
            // Adding 0 days leaves today unchanged, so the default range ends at the end of today
            // whatever defaultQueryDays is.
            calendar.add(Calendar.DATE, 0);
            return new DateTimeModel(calendar.getTimeInMillis()).getEndOfDay().getDateTime();
        }

        public int getSaveFilterDateHours() {
            return saveFilterDateHours;
        }

        public void setDefaultQueryDays(int defaultQueryDays) {
            this.defaultQueryDays = defaultQueryDays;
        }

        public void setFilterBegin(Date filterBegin) {
            this.filterBegin = filterBegin;
        }

        public void setFilterEnd(Date filterEnd) {
            this.filterEnd = filterEnd;
        }

        public void setLastFilterTime(Date lastFilterTime) {
            this.lastFilterTime = lastFilterTime;
        }

        public void setSaveFilterDateHours(int saveFilterDateHours) {
            this.saveFilterDateHours = saveFilterDateHours;
        }
    }
}
