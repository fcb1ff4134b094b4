/*
 * Loads the station filter tree and publishes its top level for the filter UI. requestFilter
 * fetches a FilterBean on an io thread, bound to this view model's lifecycle by RxLife. parseData
 * then wraps the root as a NewStationBean, gives every node that has children a leading all entry,
 * and posts the list to firstStationLiveData. A failure is passed to postError and then
 * finishThis.
 */
package com.cn.briretix.models.base.filter;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.FilterBean;
import com.cn.briretix.bean.NewStationBean;

import java.util.ArrayList;

import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

public class FilterVM extends BaseViewModel {

  private MutableLiveData<ArrayList<NewStationBean>> firstStationLiveData;

  public FilterVM(Application application) {
    super(application);
    if (firstStationLiveData == null) {
      firstStationLiveData = new MutableLiveData<>();
    }
  }

  /**
   * Works depth-first: the children are processed before the all entry is inserted, so the new
   * entry is never recursed into. For example, a level-1 node with children [A, B] ends up with
   * [all, A, B], where all copies the parent's id, name, users and routes and has level 2.
   */
  private void getChild(NewStationBean newStationBean) {//层级加1 遍历得到所有层级
    if (newStationBean.getChildStations() != null && newStationBean.getChildStations().size() > 0) {
      for (NewStationBean childStation : newStationBean.getChildStations()) {
        getChild(childStation);
      }
      NewStationBean newStationBeanAll = new NewStationBean();
      newStationBeanAll.setStationId(newStationBean.getStationId());
      newStationBeanAll.setName(newStationBean.getName());
      newStationBeanAll.setAll(true);
      newStationBeanAll.setLevel(newStationBean.getLevel() + 1);     //层级加1
      newStationBeanAll.setUsers(newStationBean.getUsers());
      newStationBeanAll.setRoutes(newStationBean.getRoutes());
      newStationBean.getChildStations().add(0, newStationBeanAll);
    }
  }

  private void parseData(FilterBean filterBean) {
    NewStationBean newStationBean = new NewStationBean();
    newStationBean.setStationId(filterBean.getStationId());
    newStationBean.setName(filterBean.getName());
    newStationBean.setLevel(filterBean.getLevel());
    newStationBean.setChildStations(filterBean.getChildStations());
    newStationBean.setUsers(filterBean.getUsers());
    newStationBean.setRoutes(filterBean.getRoutes());
    if (newStationBean.getChildStations() == null || newStationBean.getChildStations().size() == 0) { //当前站没有下级站点,构成一个包括当前站点的数组,并且"当前"属性设置为false
      newStationBean.setAll(false);
    } else {
      getChild(newStationBean);
    }
    // When the root has children, the posted list is filterBean's own child list, so the root node
    // itself does not appear as a row.
    ArrayList<NewStationBean> childStations = filterBean.getChildStations();
    if (childStations == null || childStations.size() == 0) {//当前站没有下级站点
      childStations = new ArrayList<>();
      childStations.add(newStationBean);
      // setAll(false) ran above for this case, so this adds 0 and the level stays as received.
      newStationBean.setLevel(newStationBean.getLevel() + (newStationBean.isAll() ? 1 : 0));
    }
    // postValue is used because observeOn(Schedulers.io()) runs onSuccess off the main thread.
    firstStationLiveData.postValue(childStations);
  }

  public void requestFilter() {
    PatrolApiUtils.getSignedApi().getFilter()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .as(RxLife.as(this))
        .subscribe(new ApiResponseCallBack<ApiResponse<FilterBean>>() {
          @Override
          public void onError(Throwable th) {
            super.onError(th);
            postError(th);
            finishThis();
          }

          @Override
          public void onSuccess(ApiResponse<FilterBean> apiResponse) {
            parseData(apiResponse.getContent());
          }
        });
  }

  public MutableLiveData<ArrayList<NewStationBean>> getFirstStationLiveData() {
    return firstStationLiveData;
  }
}
