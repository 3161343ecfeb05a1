/*
 * Manages per-user rows of an echelon, each tying a qyWeixin user id to an echelon with a role
 * type, a master and the echelon's period copied in. initEchelonDetailed and saveEchelonDetailed
 * both look up the row by echelon id plus qyWeixin user id before inserting, and fill the mall
 * user's id and nick when that user exists. setMaster turns a master's qyWeixin id into a mall
 * user id and writes only that column. getEchelonMemberList later turns that stored mall user id
 * back into a nick and qyWeixin id. It builds the member list from the calendar service's valid
 * users, merged with the existing rows.
 */
package cc.mirifen.scrm.service.echelon;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.scrm.dao.echelon.EchelonDetailedMapper;
import cc.mirifen.scrm.dao.echelon.EchelonMapper;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.entity.echelon.EchelonDetailedEntity;
import cc.mirifen.scrm.entity.echelon.EchelonEntity;
import cc.mirifen.scrm.entity.echelon.EchelonRoleEnum;
import cc.mirifen.scrm.entity.echelon.EchelonRoleVo;
import cc.mirifen.scrm.iservice.calendar.CalendarInterface;
import cc.mirifen.scrm.iservice.echelon.EchelonDetailedInterface;
import cc.mirifen.scrm.iservice.echelon.EchelonPeriodInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class EchelonDetailedService extends BaseService<EchelonDetailedEntity,Integer> implements EchelonDetailedInterface {
	@Resource
	private EchelonDetailedMapper echelonDetailedMapper;
	@Resource
	private EchelonMapper echelonMapper;
	@Autowired
	private SysUserInterface userInterface;
	@Autowired
	EchelonPeriodInterface echelonPeriodInterface;
	/**
	 * Injected as a lazy proxy, so the calendar bean is resolved on first use in
	 * getEchelonMemberList rather than at startup.
	 */
	@Lazy
	@Autowired
	CalendarInterface calendarInterface;

	/**
	 * 初始化梯队明细
	 */
	@Override
	public BaseJsonVo initEchelonDetailed(Integer echelonId, String qyWeixinUserid, Integer roleType,String masterUserid) {
		// The echelon is read before the existence check, but it is only used in the insert
		// branch. There, echelonId must name an existing echelon, because its period id and period
		// type are copied into the new row.
		EchelonEntity echelonEntity = echelonMapper.selectByPrimaryKey(echelonId);
		EchelonDetailedEntity query = new EchelonDetailedEntity();
		query.setEchelonId(echelonId);
		query.setQyWeixinUserid(qyWeixinUserid);
		// Lookup is keyed on echelon id plus qyWeixin user id. When a row already exists, it is
		// left untouched and roleType and masterUserid are ignored, so repeated calls insert at
		// most one row for the pair.
		EchelonDetailedEntity echelonDetailedEntity = echelonDetailedMapper.getSingle(query);
		if (echelonDetailedEntity == null) {
			echelonDetailedEntity = new EchelonDetailedEntity();
			echelonDetailedEntity.setQyWeixinUserid(qyWeixinUserid);
			echelonDetailedEntity.setEchelonId(echelonId);
			echelonDetailedEntity.setPeriodId(echelonEntity.getPeriodId());
			// An empty or null master id is not stored, so the new row has no master.
			if (StringUtils.isNotEmpty(masterUserid)) {
				echelonDetailedEntity.setMasterUserid(masterUserid);
			}
			MallUserEntity queryUser = new MallUserEntity();
			queryUser.setQyWeixinUserid(qyWeixinUserid);
			MallUserEntity userEntity = userInterface.getSingle(queryUser);
			// Period type, nick and user id are filled only when a mall user matches the qyWeixin
			// id; otherwise the row is inserted without them.
			if (userEntity != null) {
				echelonDetailedEntity.setPeriodType(echelonEntity.getPeriodType());
				echelonDetailedEntity.setUserName(userEntity.getUserNick());
				echelonDetailedEntity.setUserId(userEntity.getUserId());
			}
			echelonDetailedEntity.setRoleType(roleType);
			// New rows always start at status 0 here, as they do in saveEchelonDetailed.
			echelonDetailedEntity.setStatus(0);
			echelonDetailedEntity.setCreateTime(DateUtils.now());
			echelonDetailedMapper.insertSelective(echelonDetailedEntity);
			return BaseJsonVo.success("");
		}
		return BaseJsonVo.success("");
	}


	@Override
	public BaseJsonVo setMaster(Integer echelonDetailedId, String masterQyWeixinUserid) {
		// With a non-empty master, the detail row must exist, because its user id is compared
		// below.
		EchelonDetailedEntity echelonDetailedEntity = this.selectByPrimaryKey(echelonDetailedId);
		String userId = null;
		if (StringUtils.isNotEmpty(masterQyWeixinUserid)) {
			MallUserEntity queryUser = new MallUserEntity();
			queryUser.setQyWeixinUserid(masterQyWeixinUserid);
			MallUserEntity userEntity = userInterface.getSingle(queryUser);
			if (userEntity == null) {
				return BaseJsonVo.error("无效的师傅,请检查");
			}
			// Objects.equals treats two null user ids as equal, so a detail row and a master that
			// both lack a user id are rejected as the same person.
			if (Objects.equals(echelonDetailedEntity.getUserId(), userEntity.getUserId())){
				return BaseJsonVo.error("师傅和徒弟不能是同一个,请检查");
			}
			echelonDetailedEntity.setMasterUserid(userEntity.getUserId());
			// What gets stored is the master's mall user id, not the qyWeixin id that was passed
			// in. getEchelonMemberList depends on this when it resolves the master with
			// getMallUser.
			userId = userEntity.getUserId();
		}else {
			// An empty or null argument is passed straight through as the new master value.
			userId = masterQyWeixinUserid;
		}
		// A fresh entity carries only the id and master, so no other column of the loaded row is
		// written back.
		EchelonDetailedEntity update = new EchelonDetailedEntity();
		update.setMasterUserid(userId);
		update.setEchelonDetailedId(echelonDetailedId);
		return echelonDetailedMapper.updateByPrimaryKeySelective(update) > 0 ? BaseJsonVo.success("修改成功") : BaseJsonVo.error("修改失败,请稍后重试");
	}


	/**
	 * Saves when no row exists for this echelon and user, or updates that row when its id is
	 * given; otherwise it returns success without writing anything.
	 */
	@Override
	public BaseJsonVo saveEchelonDetailed(EchelonDetailedEntity echelonDetailedEntity) {
		EchelonDetailedEntity queryDetail = new EchelonDetailedEntity();
		queryDetail.setEchelonId(echelonDetailedEntity.getEchelonId());
		queryDetail.setQyWeixinUserid(echelonDetailedEntity.getQyWeixinUserid());
		EchelonDetailedEntity result = echelonDetailedMapper.getSingle(queryDetail);
		// Example: a row with id 5 exists for the pair. An incoming id of 5 updates that row. An
		// incoming id of 7, or null, matches neither branch, so no duplicate row is inserted for
		// the same echelon and user.
		if (result == null || Objects.equals(result.getEchelonDetailedId(), echelonDetailedEntity.getEchelonDetailedId())) {
			if (echelonDetailedEntity.getEchelonDetailedId() == null) {
				echelonDetailedEntity.setCreateTime(DateUtils.now());
				// The echelon must exist, since its period id and type are copied. Unlike
				// initEchelonDetailed, the period type is set even when no mall user is found.
				EchelonEntity echelonEntity = echelonMapper.selectByPrimaryKey(echelonDetailedEntity.getEchelonId());
				echelonDetailedEntity.setPeriodId(echelonEntity.getPeriodId());
				MallUserEntity query = new MallUserEntity();
				query.setQyWeixinUserid(echelonDetailedEntity.getQyWeixinUserid());
				MallUserEntity mallUserEntity = userInterface.getSingle(query);
				if (mallUserEntity != null) {
					echelonDetailedEntity.setUserId(mallUserEntity.getUserId());
					echelonDetailedEntity.setUserName(mallUserEntity.getUserNick());
				}
				echelonDetailedEntity.setPeriodType(echelonEntity.getPeriodType());
				echelonDetailedEntity.setStatus(0);
				echelonDetailedMapper.insertSelective(echelonDetailedEntity);
				return BaseJsonVo.success("保存成功");
			} else {
				// The update writes the incoming entity as given; create time, period and user
				// name are not refreshed.
				echelonDetailedMapper.updateByPrimaryKeySelective(echelonDetailedEntity);
				return BaseJsonVo.success("保存成功");
			}
		}
		return BaseJsonVo.success("保存成功");
	}

	@Override
	public BaseJsonVo getEchelonMemberList(Integer echelonId) {
		// Each map in the result is read through its "id" key (qyWeixin user id) and its "name"
		// key; the list is fetched for the SCRM application value.
		BaseJsonVo<List<Map<String,String>>> baseJsonVo =  calendarInterface.getValidQwUser(AppEnum.SCRM.getValue());
		EchelonDetailedEntity query = new EchelonDetailedEntity();
		query.setEchelonId(echelonId);
		List<EchelonDetailedEntity> detailedEntityList = this.getList(query,0L);
		List<EchelonRoleVo> echelonRoleVoList = new ArrayList<>();
		boolean hasMaster = false;
		// Leader assignment is offered only while no row of the echelon has role type 1.
		if (CollectionUtils.isNotEmpty(detailedEntityList)){
			hasMaster = detailedEntityList.stream().anyMatch(d -> Objects.equals(d.getRoleType(), 1));
		}
		// One entry is produced per valid calendar user, not per detail row, so rows whose user is
		// missing from that list do not appear.
		for (Map<String, String> map : baseJsonVo.getValue()) {
			EchelonRoleVo  echelonRoleVo= new EchelonRoleVo();
			echelonRoleVo.setCanSetTeamMember(true);
			echelonRoleVo.setQyWeixinUserid(map.get("id"));
			echelonRoleVo.setCanSetLeader(!hasMaster);
			echelonRoleVo.setCanSetTeamMember(true);
			echelonRoleVo.setEchelonId(echelonId);
			echelonRoleVo.setName(map.get("name"));
			echelonRoleVo.setRoleTypeName("-");
			echelonRoleVo.setMasterName("-");
			// Linear scan of all rows for each user. A matching row turns off both set-flags and
			// supplies its role. If several rows match, the last one wins.
			for (EchelonDetailedEntity item:detailedEntityList) {
				if (Objects.equals(item.getQyWeixinUserid(),map.get("id"))){
					echelonRoleVo.setRoleType(item.getRoleType());
					echelonRoleVo.setRoleTypeName(EchelonRoleEnum.getName(item.getRoleType()));
					echelonRoleVo.setCanSetTeamMember(false);
					echelonRoleVo.setCanSetLeader(false);
					echelonRoleVo.setEchelonDetailedId(item.getEchelonDetailedId());
					if (StringUtils.isNotEmpty(item.getMasterUserid())) {
						// masterUserid holds the mall user id written by setMaster, so it is
						// resolved here to the master's nick and qyWeixin id.
						MallUserEntity userEntity = userInterface.getMallUser(item.getMasterUserid());
						echelonRoleVo.setMasterName(userEntity.getUserNick());
						echelonRoleVo.setMasterQyWeixinUserid(userEntity.getQyWeixinUserid());
					}
				}
			}
			echelonRoleVoList.add(echelonRoleVo);
		}
		return BaseJsonVo.success(echelonRoleVoList);
	}
}
