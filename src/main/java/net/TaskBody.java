/*
 * Pairs a task id with its completion state value.
 */
package net;

/**
 * 任务信息
 */
public class TaskBody {
	public int id = 10003;//任务ID
	public int state = 0;	//任务完成状体
	
	public TaskBody (){};
	
	public TaskBody(int id, int state) {
		this.id = id;
		this.state = state;
	}
}
