// Stand-in for the Tencent Youshu (lingshou) SDK model class com.tencent.lingshou.model.ExpressPackageInfoSub; the project calls none of its members.
package com.tencent.lingshou.model;

public class ExpressPackageInfoSub {
}
