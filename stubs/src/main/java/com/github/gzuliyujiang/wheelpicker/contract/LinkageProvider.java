// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves.
package com.github.gzuliyujiang.wheelpicker.contract;

import java.util.List;

public interface LinkageProvider {
    boolean firstLevelVisible();
    boolean thirdLevelVisible();
    List<?> provideFirstData();
    List<?> linkageSecondData(int firstIndex);
    List<?> linkageThirdData(int firstIndex, int secondIndex);
    int findFirstIndex(Object firstValue);
    int findSecondIndex(int firstIndex, Object secondValue);
    int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue);
}
