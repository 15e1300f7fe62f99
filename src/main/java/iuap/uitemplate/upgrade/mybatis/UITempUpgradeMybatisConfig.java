package iuap.uitemplate.upgrade.mybatis;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Database and MyBatis wiring for the upgrade beans: the settings come from uitemplate.properties,
 * where system properties of the same name win, and the schema runs when the context starts.
 */
@Configuration
@PropertySource("classpath:uitemplate.properties")
@MapperScan("iuap.uitemplate.upgrade.mybatis.mappers")
public class UITempUpgradeMybatisConfig {

	@Bean
	public DataSource dataSource(Environment environment) {
		DriverManagerDataSource dataSource = new DriverManagerDataSource(environment.getProperty("jdbc.url"),
				environment.getProperty("jdbc.username"), environment.getProperty("jdbc.password"));
		new ResourceDatabasePopulator(new ClassPathResource("uitemplate-schema.sql")).execute(dataSource);
		return dataSource;
	}

	@Bean
	public SqlSessionFactory sqlSessionFactory(DataSource dataSource) throws Exception {
		SqlSessionFactoryBean factoryBean = new SqlSessionFactoryBean();
		factoryBean.setDataSource(dataSource);
		// The mapper XML lies beside UITempUpgradeMapper on the classpath, where MyBatis finds it.
		return factoryBean.getObject();
	}
}
