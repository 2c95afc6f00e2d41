/*
 * Carries six attributes of a filing validation result (comments, a change flag, the flight plan,
 * IFP indicators, errors and restriction profiles) and gives them the model operations: equality,
 * validation, deep copy and delta. Each operation walks the six attributes in the same fixed order
 * and hands each one to its AttributeEngine in the nested Engine singleton, which holds the
 * per-type logic. Validation and delta mark their context before working, so an object reached
 * twice in one walk is handled once. The primitive cfmuChange always travels with its null flag,
 * so "never set" stays distinct from false.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.cua.domain.flight.ifps.MessageError;

import java.util.Map;

/**
 * This class represents filingValidationData.
 */
public class FilingValidationData implements selveria.cfmu.common.em.ModelClass {

  private static final long serialVersionUID = 1L;

  // type ID
  public static final String TYPE_ID = "_flight_shared_FilingValidationData";

  private String[] _comments;

  private boolean _cfmuChange;
  /**
   * Starts true, so a new instance reports cfmuChange as undefined and getCfmuChange throws until
   * setCfmuChange is called.
   */
  private boolean _cfmuChangeNull = true;

  private ExtendedFlightPlan _flightPlan;
  private IFPIndicator[] _ifpIndicators;
  /**
   * Names the six attributes, in the order every operation below visits them; delta policies
   * select attributes by these constants. isSupportedBy returns true for every constant, so no
   * attribute is dropped for any NMVersion.
   */
  public enum Attributes implements selveria.cfmu.common.em.Versioned { comments, cfmuChange, flightPlan, ifpIndicators, ifpsErrors, restrictionProfile ;

  public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
    return true;
  }
}

  private MessageError[] _ifpsErrors;
  private ProfileRestriction[] _restrictionProfile;
  
  // provide an identifier for this type
  public String typeId()
  {
    return TYPE_ID;
  }
  
  // provide an identifier for the deltas
  public Object deltaId()
  {
    // The instance itself is its delta identifier, so deltas tell instances apart by identity
    // rather than by content.
    return this;
  }
  
  // same identifier regardless of the invoker
  public String typeId(Class<?> invokerClass)
  {
    // The invoker class is ignored; every caller gets the same TYPE_ID.
    return TYPE_ID;
  }
  

  

  
  /**
   * Stores the given array itself, so later changes the caller makes to that array are seen
   * through this object; the other array setters behave the same way.
   */
  public void setComments(String[] comments) { this._comments = comments; }
  
  /**
   * Gets validation comments
   * @return validation comments
   */
  public String[] getComments() { return _comments; }
  
  
  
  /**
   * Clearing the null flag here is what lets getCfmuChange return the value instead of throwing.
   */
  public void setCfmuChange(boolean cfmuChange) { this._cfmuChange = cfmuChange; _cfmuChangeNull = false; }
  
  /**
   * Gets if your msg was changed at cfmuServer
   * @return if your msg was changed at cfmuServer
   */
  public boolean getCfmuChange() { if (_cfmuChangeNull) {  throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("cfmuChange");  }  return _cfmuChange; }
  
  /**
   * Sets flag as 'null'. Subsequent 'isNull' invocations will return TRUE.
   */
  public void setCfmuChangeNull() {  this._cfmuChangeNull = true;  }
  
  /**
   * Tests flag as 'null'. 
   * @return TRUE if the flag is 'null', FALSE if not
   */
  public boolean isCfmuChangeNull() { return _cfmuChangeNull; }
  

  
  public void setFlightPlan(ExtendedFlightPlan flightPlan) { this._flightPlan = flightPlan; }
  
  /**
   * The flight plan for which the validation is result is done
   * @return the flight plan for which the validation is result is done
   */
  public ExtendedFlightPlan getFlightPlan() { return _flightPlan; }
  
  
  
  public void setIfpIndicators(IFPIndicator[] ifpIndicators) { this._ifpIndicators = ifpIndicators; }
  
  /**
   * The IFP indicators of the validation
   * @return the IFP indicators of the validation
   */
  public IFPIndicator[] getIfpIndicators() { return _ifpIndicators; }
  
  
  
  public void setIfpsErrors(MessageError[] ifpsErrors) { this._ifpsErrors = ifpsErrors; }
  
  /**
   * Potential errors discovered by IFPS
   * @return validation errors
   */
  public MessageError[] getIfpsErrors() { return _ifpsErrors; }
  
  
  
  public void setRestrictionProfile(ProfileRestriction[] restrictionProfile) { this._restrictionProfile = restrictionProfile; }
  
  /**
   * @return all restriction profiles respected during validation
   */
  public ProfileRestriction[] getRestrictionProfile() { return _restrictionProfile; }

  
  
  
  /**
   * Returns the same value for every instance, so objects that deepEquals treats as equal always
   * share a hash code, whatever their fields hold.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }
  
  public final boolean equals(Object o) {
    // Anything that is not a ComplexModelObject is unequal without further checks; otherwise the
    // comparison runs in an IEM EqualsContext.
    return (o instanceof selveria.cfmu.common.em.ComplexModelObject) ? deepEquals((selveria.cfmu.common.em.ComplexModelObject)o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM)) : false;
  }
  
  /**
   * The current version for validation
   */
  private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] {24, 0, 0});
  
  /**
   * Validates this object for the current version of NM.
   * @return validation error or null for valid objects
   */
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) {
    // Shortcut for validate(role, version) with CURRENT_VERSION.
    return validate(role, CURRENT_VERSION);
  }

  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, selveria.cfmu.cua.NMVersion version)
  {
    // Builds an IEM ValidateContext with the DEFAULT validation context and the given role, then
    // enters the visit-tracking validate below.
    return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
  }
  
  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  
  public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject otherObject) {
    // Uses a fresh IEM DeltaContext, so visit tracking starts empty for this comparison.
    return delta(otherObject, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }
  
  public FilingValidationData copy() {
    // Starts a deep copy with a fresh IEM CopyContext; the returned object is a new instance built
    // by deepCopy.
    return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
  }
  
  
  
  
  public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject otherObject, selveria.cfmu.common.em.engine.EqualsContext context) {
    // The same reference counts as equal at once, and the field comparisons are skipped.
    boolean result = (this == otherObject) ? true : false;
    // An object of another class is unequal, since result stays false.
    if (result == false && otherObject instanceof FilingValidationData) {
      FilingValidationData other = (FilingValidationData)otherObject;
      // The && chain stops at the first attribute that differs. cfmuChange is compared with both
      // null flags, so two instances where the flag is set match even if the stale booleans behind
      // them differ, as far as the engine honours the flag.
      result =
          Engine.instance._comments.deepEquals(_comments, other._comments, context)
          && Engine.instance._cfmuChange.deepEquals(_cfmuChange, _cfmuChangeNull, other._cfmuChange, other._cfmuChangeNull, context)
          && Engine.instance._flightPlan.deepEquals(_flightPlan, other._flightPlan, context)
          && Engine.instance._ifpIndicators.deepEquals(_ifpIndicators, other._ifpIndicators, context)
          && Engine.instance._ifpsErrors.deepEquals(_ifpsErrors, other._ifpsErrors, context)
          && Engine.instance._restrictionProfile.deepEquals(_restrictionProfile, other._restrictionProfile, context)
          ;
    }
    return result;
  }

  public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
    // An object already seen in this walk returns the stored result instead of being checked
    // again.
    if (context.wasVisited(this))
    {
      result = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked as visited before validateClass runs, so a nested path that reaches this object
      // again during validation takes the visited branch instead of recursing without end.
      context.setVisited(this);
      result = validateClass(context, version);
      // Stores the result, null included, so later visits in the same walk reuse it.
      context.setVisitedDetails(this, result);
    }
    return result;
  }
  
  protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
      selveria.cfmu.common.iem.validation.ClassTypeValidationError cmtte = null;
      // is this version supported?
      if (!this.isSupportedBy(version))
      {
        cmtte = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
        cmtte.setUnsupportedVersion(version.format(3));
      }
      
      // Attribute errors are collected even when the version is unsupported, so both kinds of
      // problem end up in one result.
      java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> list = validateAttributes(context, version);
      
      // No element-level or keyed errors exist for this type, so both are passed to
      // ClassTypeEngine.add as null.
      String emElementErrorsStr[] = null;
      java.util.Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      
      // Merges the possibly-null version error and the attribute errors under this type id; its
      // return value is the validation result.
      cmtte = selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), cmtte, list, emElementErrorsStr, validationErrorsStr);
      
      return cmtte;
  }
      
  private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version)
  {
    
      // Starts as null; each AttributeEngine.add call returns the list to pass to the next call,
      // so the result is whatever the last call hands back.
      java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> list = null;
      
      list = selveria.cfmu.common.em.engine.AttributeEngine.add(list, Engine.instance._comments.validate(_comments, context, version));
      // cfmuChange is validated with its null flag, so the engine sees whether the boolean was
      // ever set and not just its value.
      list = selveria.cfmu.common.em.engine.AttributeEngine.add(list, Engine.instance._cfmuChange.validate(_cfmuChange, _cfmuChangeNull, context, version));
      list = selveria.cfmu.common.em.engine.AttributeEngine.add(list, Engine.instance._flightPlan.validate(_flightPlan, context, version));
      list = selveria.cfmu.common.em.engine.AttributeEngine.add(list, Engine.instance._ifpIndicators.validate(_ifpIndicators, context, version));
      list = selveria.cfmu.common.em.engine.AttributeEngine.add(list, Engine.instance._ifpsErrors.validate(_ifpsErrors, context, version));
      list = selveria.cfmu.common.em.engine.AttributeEngine.add(list, Engine.instance._restrictionProfile.validate(_restrictionProfile, context, version));
      
      return list;
  }
  
  public FilingValidationData deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
    // The copy begins with default field values, then every field is overwritten by
    // deepCopyAttributes.
    FilingValidationData copy = new FilingValidationData();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(FilingValidationData copy, selveria.cfmu.common.em.engine.CopyContext context) {
    // Array and object attributes are deep-copied through their engines with the shared context;
    // the result is cast back to the field's own type.
    copy._comments = (String[])Engine.instance._comments.deepCopy(_comments, context);
    // The boolean and its null flag are copied together, so a copy of an unset instance is still
    // unset; e.g. flag true with value false gives a copy whose getCfmuChange throws.
    copy._cfmuChange = _cfmuChange;
    copy._cfmuChangeNull = _cfmuChangeNull;
    copy._flightPlan = (ExtendedFlightPlan)Engine.instance._flightPlan.deepCopy(_flightPlan, context);
    copy._ifpIndicators = (IFPIndicator[])Engine.instance._ifpIndicators.deepCopy(_ifpIndicators, context);
    copy._ifpsErrors = (MessageError[])Engine.instance._ifpsErrors.deepCopy(_ifpsErrors, context);
    copy._restrictionProfile = (ProfileRestriction[])Engine.instance._restrictionProfile.deepCopy(_restrictionProfile, context);
  }
  
  public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject otherObject, selveria.cfmu.common.em.engine.DeltaContext context)
  {
    selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;
    // The visit key is the pair (this, other), so the same object compared against two different
    // partners is tracked separately.
    selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> pair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, otherObject);
    if (context.wasVisited(pair))
    {
      result = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else
    {
      context.setVisited(pair);
      // A null partner gives a delta holding only a null delta, left FALSE and right TRUE; no
      // attributes are compared.
      if (otherObject == null)
      {
        result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
        selveria.cfmu.common.iem.delta.BooleanTypeDelta ntd = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
        ntd.setLeft(Boolean.FALSE);
        ntd.setRight(Boolean.TRUE);
        result.setNullDelta(ntd);
      }
      else
      {
        // Differing type ids give a delta holding only a type-id delta with this object's id on
        // the left and the other's on the right.
        if (this.typeId().equals(otherObject.typeId()) == false)
        {
          result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
          selveria.cfmu.common.iem.delta.StringTypeDelta std = new selveria.cfmu.common.iem.delta.StringTypeDelta();
          std.setLeft(this.typeId());
          std.setRight(otherObject.typeId());
          result.setTypeIdDelta(std);
        }
        else
        {
          // Type ids match here, and the other object is cast to this class before comparing
          // attributes.
          java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> list = deltaAttributes((FilingValidationData)otherObject, context);
          // When deltaAttributes returns null, result stays null and nothing is stored for this
          // pair.
          if (list != null)
          {
            result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
            result.setTypeId(this.typeId());
            // The collected attribute deltas are copied into an array of exactly the list's size
            // for the ClassTypeDelta.
            selveria.cfmu.common.iem.delta.AttributeDelta[] array = new selveria.cfmu.common.iem.delta.AttributeDelta[list.size()];
            list.toArray(array);
            result.setAttributeDeltas(array);
          }
        }
      }
      // Only non-null results are stored, so a pair that produced no delta has been marked visited
      // but has no recorded details.
      if (result != null)
      {
        context.setVisitedDetails(pair, result);
      }
    }
    return result;
  }
  
  protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(FilingValidationData other, selveria.cfmu.common.em.engine.DeltaContext context)
  {
    java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> result = null;
    
    // The policy is looked up by this type's id string, the same text as TYPE_ID.
    selveria.cfmu.common.em.engine.ClassDeltaPolicy policy = context.getPolicy("_flight_shared_FilingValidationData");
    
    // Without a policy all six attributes are compared with each engine's default delta.
    if (policy == null)
    {
      result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._comments.delta(_comments, other._comments, context));
      // Each null flag turns its boolean into null before comparing; e.g. this unset and other set
      // to true compares (null, TRUE).
      result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._cfmuChange.delta(_cfmuChangeNull ? null : Boolean.valueOf(_cfmuChange), other._cfmuChangeNull ? null : Boolean.valueOf(other._cfmuChange), context));
      result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._flightPlan.delta(_flightPlan, other._flightPlan, context));
      result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._ifpIndicators.delta(_ifpIndicators, other._ifpIndicators, context));
      result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._ifpsErrors.delta(_ifpsErrors, other._ifpsErrors, context));
      result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._restrictionProfile.delta(_restrictionProfile, other._restrictionProfile, context));
    }
    else
    {
      // comments
      if (policy.containsAttribute(Attributes.comments))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm tda = policy.getTypeDeltaAlgorithm(Attributes.comments);
        
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._comments.delta(_comments, other._comments, tda, context));
      }
      // cfmuChange
      if (policy.containsAttribute(Attributes.cfmuChange))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm tda = policy.getTypeDeltaAlgorithm(Attributes.cfmuChange);
        
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._cfmuChange.delta(_cfmuChangeNull ? null : Boolean.valueOf(_cfmuChange), other._cfmuChangeNull ? null : Boolean.valueOf(other._cfmuChange), tda, context));
      }
      // flightPlan
      if (policy.containsAttribute(Attributes.flightPlan))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm tda = policy.getTypeDeltaAlgorithm(Attributes.flightPlan);
        
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._flightPlan.delta(_flightPlan, other._flightPlan, tda, context));
      }
      // ifpIndicators
      if (policy.containsAttribute(Attributes.ifpIndicators))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm tda = policy.getTypeDeltaAlgorithm(Attributes.ifpIndicators);
        
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._ifpIndicators.delta(_ifpIndicators, other._ifpIndicators, tda, context));
      }
      // ifpsErrors
      if (policy.containsAttribute(Attributes.ifpsErrors))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm tda = policy.getTypeDeltaAlgorithm(Attributes.ifpsErrors);
        
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._ifpsErrors.delta(_ifpsErrors, other._ifpsErrors, tda, context));
      }
      // restrictionProfile
      if (policy.containsAttribute(Attributes.restrictionProfile))
      {
        selveria.cfmu.common.em.engine.TypeDeltaAlgorithm tda = policy.getTypeDeltaAlgorithm(Attributes.restrictionProfile);
        
        result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._restrictionProfile.delta(_restrictionProfile, other._restrictionProfile, tda, context));
      }
    }
    // Null when nothing was added to the list, which the caller reads as no attribute delta.
    return result;
  }

  // hook for Versioned interface implementation 
  public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
    // Returns true for every version, so validateClass never reports an unsupported version for
    // this class itself.
    return true; 
  }

// engine structures
public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
  /**
   * Single shared engine; the attribute engine fields below are filled in by initialise, not by
   * the constructor.
   */
  public static final Engine instance = new Engine(FilingValidationData.class, false, false);

  /**
   * One engine per attribute, each used by deepEquals, validation, deep copy and delta for the
   * matching field.
   */
  public AttributeEngine<Attributes> _comments;
  public AttributeEngine<Attributes> _cfmuChange;
  public AttributeEngine<Attributes> _flightPlan;
  public AttributeEngine<Attributes> _ifpIndicators;
  public AttributeEngine<Attributes> _ifpsErrors;
  public AttributeEngine<Attributes> _restrictionProfile;

  protected Engine(Class<?> type, boolean abstractModel, boolean finalModel) {
    // Passes the flags as given; both are false for this type.
    super((Class) type, abstractModel, finalModel);
  }
  
  @Override protected void initialise() {
    // Runs the superclass set-up before the attribute engines are built.
    super.initialise();
    // One set shared by all six attribute engines, not one per attribute.
    final java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    // comments is an array whose elements use an IEM string engine; its contextual engine and
    // optionality maps start empty, so the default engine applies in every context.
    selveria.cfmu.common.em.engine.TypeEngine commentsDefaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, 
      new selveria.cfmu.common.em.engine.StringTypeEngine(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, null, null, false, false, null, null)
    );
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> commentsContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> commentsContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
    // The second argument is true only for comments, ifpsErrors and restrictionProfile, and false
    // for the other three attributes.
    this._comments = new AttributeEngine<Attributes>(Attributes.comments, true, commentsDefaultEngine, commentsContextualEngines, commentsContextualOptionality, affectingContexts);
    // cfmuChange uses a plain boolean engine with no per-context overrides.
    selveria.cfmu.common.em.engine.TypeEngine cfmuChangeDefaultEngine = new selveria.cfmu.common.em.engine.BooleanTypeEngine();
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> cfmuChangeContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> cfmuChangeContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
    this._cfmuChange = new AttributeEngine<Attributes>(Attributes.cfmuChange, false, cfmuChangeDefaultEngine, cfmuChangeContextualEngines, cfmuChangeContextualOptionality, affectingContexts);
    // flightPlan is a single object and reuses ExtendedFlightPlan's engine singleton, so its
    // validation, copy and delta go through that class's rules.
    selveria.cfmu.common.em.engine.TypeEngine flightPlanDefaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(ExtendedFlightPlan.Engine.instance);
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> flightPlanContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> flightPlanContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
    this._flightPlan = new AttributeEngine<Attributes>(Attributes.flightPlan, false, flightPlanDefaultEngine, flightPlanContextualEngines, flightPlanContextualOptionality, affectingContexts);
    // ifpIndicators is an array whose elements use an enum engine built from IFPIndicator's
    // engine.
    selveria.cfmu.common.em.engine.TypeEngine ifpIndicatorsDefaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, 
      new selveria.cfmu.common.em.engine.EnumTypeEngine(IFPIndicator.Engine.instance)
    );
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> ifpIndicatorsContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> ifpIndicatorsContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
    this._ifpIndicators = new AttributeEngine<Attributes>(Attributes.ifpIndicators, false, ifpIndicatorsDefaultEngine, ifpIndicatorsContextualEngines, ifpIndicatorsContextualOptionality, affectingContexts);
    // ifpsErrors is an array of MessageError objects, each handled by MessageError's engine
    // singleton.
    selveria.cfmu.common.em.engine.TypeEngine ifpsErrorsDefaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, 
      new selveria.cfmu.common.em.engine.ClassTypeEngine(MessageError.Engine.instance)
    );
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> ifpsErrorsContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> ifpsErrorsContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
    this._ifpsErrors = new AttributeEngine<Attributes>(Attributes.ifpsErrors, true, ifpsErrorsDefaultEngine, ifpsErrorsContextualEngines, ifpsErrorsContextualOptionality, affectingContexts);
    // restrictionProfile is an array of ProfileRestriction objects, each handled by
    // ProfileRestriction's engine singleton.
    selveria.cfmu.common.em.engine.TypeEngine restrictionProfileDefaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, 
      new selveria.cfmu.common.em.engine.ClassTypeEngine(ProfileRestriction.Engine.instance)
    );
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> restrictionProfileContextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
    Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> restrictionProfileContextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();
    this._restrictionProfile = new AttributeEngine<Attributes>(Attributes.restrictionProfile, true, restrictionProfileDefaultEngine, restrictionProfileContextualEngines, restrictionProfileContextualOptionality, affectingContexts);
  }
  
  public FilingValidationData create() {
    // Returns a fresh instance in the initial state, with cfmuChange undefined and every other
    // field null.
    return new FilingValidationData();
  }
}


}
