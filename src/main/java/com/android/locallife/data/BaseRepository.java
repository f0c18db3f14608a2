package com.android.locallife.data;

/**
 * Repository 基类，由 RepositoryFactory 创建
 */
public class BaseRepository {
    public BaseRepository() {
    }
}
