package cn.evrovik.teacher.login.network;

//多学段身份选择
public interface XXTUserSelectListener {

}
