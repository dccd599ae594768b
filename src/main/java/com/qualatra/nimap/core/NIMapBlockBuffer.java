/*
 * Caches map blocks in memory by block id and, once enableFileBuffer has set up an
 * NIMapFileBuffer, also writes each added block to disk. A single ReentrantLock guards the map in
 * the add, lookup and clear paths. Because the lock is reentrant, clearWithoutList can call clear
 * while it already holds it. readWithFile asks the file buffer to load a block back into this same
 * instance.
 */
package com.qualatra.nimap.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NIMapBlockBuffer {
	private HashMap<String, NIMapBlock> mBlockList = new HashMap<String, NIMapBlock>();
	private static Map<String, NIMapBlock> niMapBlockBuffer = null;
	/**
	 * Hit count per id. getMapBlock records 0 on the first hit and adds one on each later hit, so
	 * three hits leave 2.
	 */
	private HashMap<String, Integer> blockUseTime = new HashMap<String, Integer>();//瓦片使用次数统计
	public static int CLEAR_LIMIT_NONE = 0;
	private NIMapFileBuffer mFileBuffer;
	private Lock lock = new ReentrantLock();

	public int getBufferSize() {
		return mBlockList.size();
	}

	/**
	 * A repeated id replaces the stored block. When a file buffer is enabled, the block is also
	 * saved to disk while the lock is held.
	 */
	public void addMapBlock(String blockId, NIMapBlock block) {
		lock.lock();
		if (block != null && blockId != null) {
			mBlockList.put(blockId, block);
			if (mFileBuffer != null) {
				mFileBuffer.save(blockId, block);
			}
		}
		lock.unlock();
	}
	
	/**
	 * A null or empty path leaves the file buffer off. Then addMapBlock saves nothing, and
	 * readWithFile and isHasFile do nothing.
	 */
	public void enableFileBuffer(String path) {
		if (path == null || path.equals("")) {
			return;
		}
		mFileBuffer = new NIMapFileBuffer(path);
	}

	public NIMapBlock getMapBlock(String blockId) {
		lock.lock();
		NIMapBlock block = mBlockList.get(blockId);

		if(block != null){
			Integer times = blockUseTime.get(blockId);
			if(times != null){
				blockUseTime.put(blockId,++times);
			}else{
				blockUseTime.put(blockId,0);
			}
		}
		lock.unlock();
		return block;
	}

	/**
	 * On a memory miss this starts a file load through readWithFile, but block stays null. The
	 * caller gets null from this call whatever the load adds.
	 */
	public NIMapBlock getMapBlock(String blockId, NIMapConfig conf) {
		lock.lock();
		NIMapBlock block = null;
		if (blockId != null) {
			block = mBlockList.get(blockId);
			if (block == null && conf != null) {
				// read block with File
				readWithFile(blockId, conf);
				
			}
		}
		lock.unlock();
		return block;
	}

	public void clear() {
		lock.lock();
		mBlockList.clear();
		lock.unlock();
	}

	public void clearTexture() {
		lock.lock();
		for (NIMapBlock block : mBlockList.values()) {
			if(block!=null){
				block.dispose();
			}
		}
		lock.unlock();
	}

	public void readWithFile(String blockId,NIMapConfig conf){
		if(blockId != null && !"".equals(blockId) && mFileBuffer != null){
			mFileBuffer.load(blockId,this,conf);
		}
	}

	public boolean isHasFile(String blockId){
		boolean isHas = false;
		if(blockId != null && !"".equals(blockId) && mFileBuffer != null){
			isHas = mFileBuffer.isExistFile(blockId);
		}
		return isHas;
	}

	/**
	 * Afterwards the map holds exactly those listed ids that were present, and every unlisted
	 * block is disposed. A null or empty list changes nothing. With limit 5, a listed block with
	 * callCount 7 keeps 2.
	 */
	public void clearWithoutList(List<String> list, int limit) {
		lock.lock();
		if (list != null && list.size() > 0) {
			// midList keeps only the listed ids that are already cached. The dispose checks below
			// test membership by block value, not by id.
			Hashtable midList = new Hashtable();
			for (int i = 0; i < list.size(); i++) {
				String sId = list.get(i);
				NIMapBlock block = mBlockList.get(sId);
				if (block != null) {
					midList.put(sId, block);//存在时添加到midList中
				}
			}
			// With a limit above CLEAR_LIMIT_NONE, a block whose callCount reaches the limit has
			// it reduced by the limit. Unlisted blocks are disposed in both branches.
			if (limit > CLEAR_LIMIT_NONE) {
				List<String> delList = new ArrayList<String>();
				Iterator<String> iterator = mBlockList.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					NIMapBlock block = mBlockList.get(key);
					if (block != null && block.callCount < limit) {
						delList.add(key);
					}else{
						block.callCount=block.callCount - limit;
						if (!midList.contains(block)) {
							block.dispose();
						}
					}
				}
				for (int c = 0; c < delList.size(); c++) {
					String blockId = delList.get(c);
					NIMapBlock delblock = mBlockList.get(blockId);
					if (delblock != null && !midList.contains(delblock)) {
						delblock.dispose();
					}
					mBlockList.remove(delblock);
				}
			} else {
				for (NIMapBlock block : mBlockList.values()) {
					if (!midList.contains(block)) {
						block.dispose();
					}
				}
				clear();
			}
			clear();
			mBlockList.putAll(midList);
		}
		lock.unlock();
	}

	public static void checkAndClearFileBuffer() {
	}
}
