/*
 * Creates a repository through its public no-argument constructor; if that fails, it prints the
 * exception and returns null.
 */
package com.android.locallife.data;

public class RepositoryFactory {
    public static <T extends BaseRepository> T createReposity(Class<T> repositoryClass){
        T classInstance = null;
        try {
            classInstance = repositoryClass.newInstance();
        }catch (Exception e){
            e.printStackTrace();
        }

        return classInstance;
    }
}
