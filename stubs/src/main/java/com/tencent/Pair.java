// Stand-in for the Tencent Youshu (lingshou) SDK class com.tencent.Pair; the project calls none of its members.
package com.tencent;

public class Pair {
}
