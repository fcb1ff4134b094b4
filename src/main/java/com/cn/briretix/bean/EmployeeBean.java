/*
 * Holds one employee's profile as strings plus two nested objects, the station and the department.
 * Each getter and setter stores and returns the given reference unchanged, with no validation or
 * defaults, so every field stays null until its setter runs. The fields are protected rather than
 * private, so a subclass can read and fill them directly without going through the accessors.
 */
package com.cn.briretix.bean;

/**
 * 员工信息；字段为 protected，ListEmployeeBean 负责 Parcel 读写。
 */
public class EmployeeBean {
    protected String Id;
    protected String UserType;
    protected String Username;
    protected String Name;
    protected String Card;
    protected String Gender;
    protected String Telephone;
    protected String Province;
    protected String City;
    protected String Company;
    protected String Email;
    protected String Address;
    /**
     * Station and Department are held by reference. Changing the object returned by getStation or
     * getDepartment also changes what this employee holds.
     */
    protected StationBean Station;
    protected EmployeeDepartmentBean Department;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCard() {
        return Card;
    }

    public void setCard(String card) {
        Card = card;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean station) {
        Station = station;
    }

    public EmployeeDepartmentBean getDepartment() {
        return Department;
    }

    /**
     * Passing null clears the department. Nothing here guards against it, so callers that read
     * getDepartment().getName() must check for null first.
     */
    public void setDepartment(EmployeeDepartmentBean department) {
        Department = department;
    }
}
