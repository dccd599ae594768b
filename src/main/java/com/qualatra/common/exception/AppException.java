package com.qualatra.common.exception;

/**@description 异常类
 *
 */
public class AppException extends BaseException
{
	// 错误信息代码.
		private int m_wErrorCode = 0 ;

		// 序列化所需属性.
		private static final long serialVersionUID = 1L;
		
		// 错误码.
		public static final short	ERROR_UNDEFINE		=	0x0000; //未定义错误
		public static final short	ERROR_NONO_DATA   	=   0x0001; //无数据
		public static final short	ERROR_PARAMS		=	0x0002; //参数异常
		public static final short	ERROR_DATABASE		=	0x0004; //数据库异常
		public static final short	ERROR_NET			=	0x0005; //请求或者解析异常 
		/**
		 * These are not bit flags: 0x0003 is skipped and ERROR_NET is 0x0005, so compare codes for
		 * equality.
		 */
		public static final short	ERROR_BASE			=	0x0010; // 异常基准码.
		
		

		/** 构造函数.	
		 * @param wCode 错误码
		 */
		public AppException(int wCode) {
			super();
			// Any int is kept, not only the codes listed here.
			this.m_wErrorCode = wCode;
		}		
		
		/**
		 * 获取错误码函数
		 * @return 错误码
		 */	
		public int getErrorCode()
		{

			return this.m_wErrorCode;
		}
}
