/*
 * Declares a single-record lookup by code, whose parameter carries Simple Spring Memcached's
 * key-provider annotation for building cache keys.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderPackagePrintrecordEntity;

import com.google.code.ssm.api.ParameterValueKeyProvider;

public interface MallOrderPackagePrintrecordInterface {
    public MallOrderPackagePrintrecordEntity getSingle(@ParameterValueKeyProvider String code);
}
