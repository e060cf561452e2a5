/*
 * Pages items from the admin API. A Pager builds AdminPagingSource objects from api and the
 * current query, and the resulting flow is cached in the ViewModel's scope so that collectors
 * share loaded pages.
 */
package app.admin.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.neelvedpathak.android.network.AdminInterface;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

/**
 * Paging ViewModel over the admin API. The paged flow is cached
 * in the ViewModel's scope.
 */
public final class AdminPagingViewModel extends ViewModel {

  public final AdminInterface api;

  public String query;

  public final Flow pagedItems;

  public Job pendingJob;

  public final MutableLiveData state;

  public AdminPagingViewModel(AdminInterface api) {
    this.api = api;
    this.query = "";
    // The source factory reads query each time the Pager needs a new source, so a changed query
    // applies only to sources created afterwards.
    this.pagedItems = CachedPagingDataKt.cachedIn(new Pager(new PagingConfig(AdminPagingSource.PAGE_SIZE), () -> new AdminPagingSource(api, query)).getFlow(), ViewModelKt.getViewModelScope(this));
    this.state = new MutableLiveData<>();
  }

}
