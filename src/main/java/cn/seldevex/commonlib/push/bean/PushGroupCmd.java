/*
 * Read-only view of a pushed group command: the command, its type, the group's id, name and type,
 * and the members it names, exposed through getters only.
 */
package cn.seldevex.commonlib.push.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group command pushed as JSON (command groupAddMember / groupDelMember; type 1 left, 2 removed).
 */
public class PushGroupCmd implements Serializable {

    private String command;
    /**
     * type is a plain int; the class comment describes only codes 1 and 2.
     */
    private int type;
    private String groupId;
    private String groupName;
    private int groupType;
    /**
     * List of the members the command names; null until filled.
     */
    private List<PushGroupUser> memberdata;

    public String getCommand() {
        return command;
    }

    public int getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public List<PushGroupUser> getMemberdata() {
        return memberdata;
    }
}
