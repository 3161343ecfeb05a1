/*
 * Declares the freight lookup contract under /mallFreightServiceApi; it filters by a sample
 * MallFreightEntity and returns either a plain list or a PageHelper PageInfo page.
 */
package cc.mirifen.mall.api.deliver;

import cc.mirifen.mall.entity.deliver.MallFreightEntity;
import cc.mirifen.mall.entity.deliver.MallFreightPageVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/mallFreightServiceApi")
public interface IMallFreightServiceApi {

    @RequestMapping("/getFreighList")
    List<MallFreightPageVo> getFreighList(MallFreightEntity mallFreightEntity);
    /**
     * PageInfo is raw here, so the contract does not declare its element type.
     */
    @RequestMapping("/getFreighListByPage")
    PageInfo getFreighListByPage(int pageNum, int pageSize, MallFreightEntity mallFreightEntity);
}
