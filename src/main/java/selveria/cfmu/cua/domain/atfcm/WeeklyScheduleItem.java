/*
 * Holds one weekly schedule entry made of four attributes: a global period, a week day set, and
 * two daily TimeHHMM values named dailyWef and dailyUnt. Equality, validation, deep copy and delta
 * never touch the values directly; each is handed attribute by attribute to the AttributeEngine
 * fields of the shared Engine singleton, which Engine.initialise fills with engines wrapping each
 * value type's own class engine. Validation and delta record each visited object, or pair of
 * objects, in the context they are given, so a repeated or re-entrant visit returns the stored
 * result instead of walking the graph again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.PeriodWithUFN;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class WeeklyScheduleItem implements ModelClass {

  //- - - - - - - - - - - - - - - - - - - - - - - - - - - - -Class Constants - - - - - - - - - - - - - - - - - - - - - - - -

  private static final long serialVersionUID = 1L;

  /**
   * This string is returned by typeId, compared against the other object's type id in delta, and
   * repeated as a literal key for the delta policy lookup in deltaAttributes, so changing it means
   * changing that literal too.
   */
  public static final String TYPE_ID = "_atfcm_WeeklyScheduleItem";

  //- - - - - - - - - - - - - - - - - - - - - - - - - - - - -Class Variables - - - - - - - - - - - - - - - - - - - - - - - -

  //from ModelClass

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its delta identity, so two distinct objects with equal
   * attributes still have different delta ids.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  //from WeeklyScheduleItem

  private PeriodWithUFN _globalPeriod;

  /**
   * Setters store the given reference as is, so each of these four fields may be null until set; a
   * fresh instance from create() has all four null.
   */
  private WeekDaySet _weekDaySet;

  private TimeHHMM _dailyWef;

  private TimeHHMM _dailyUnt;

  //- - - - - - - - - - - - - - - - - - - - - - - - - -Class Methods - - - - - - - - - - - - - - - - - - - - - - - - - - - -

  //WeeklyScheduleItem

  /**
   * Set value for attribute globalPeriod.
   */
  public void setGlobalPeriod(PeriodWithUFN _globalPeriod) {
    this._globalPeriod = _globalPeriod;
  }

  /**
   * Get value for attribute globalPeriod.
   */
  public PeriodWithUFN getGlobalPeriod() {
    return _globalPeriod;
  }

  /**
   * Set value for attribute weekDaySet.
   */
  public void setWeekDaySet(WeekDaySet _weekDaySet) {
    this._weekDaySet = _weekDaySet;
  }

  /**
   * Get value for attribute weekDaySet.
   */
  public WeekDaySet getWeekDaySet() {
    return _weekDaySet;
  }

  /**
   * Set value for attribute dailyWef.
   */
  public void setDailyWef(TimeHHMM _dailyWef) {
    this._dailyWef = _dailyWef;
  }

  /**
   * Get value for attribute dailyWef.
   */
  public TimeHHMM getDailyWef() {
    return _dailyWef;
  }

  /**
   * Set value for attribute dailyUnt.
   */
  public void setDailyUnt(TimeHHMM _dailyUnt) {
    this._dailyUnt = _dailyUnt;
  }

  /**
   * Get value for attribute dailyUnt.
   */
  public TimeHHMM getDailyUnt() {
    return _dailyUnt;
  }

  //from Object

  /**
   * Get hash code for this object.
   */
  public int hashCode() {
    // A constant 0 keeps hashCode consistent with the attribute-based equals below, since equal
    // objects then always share a hash, but it puts every instance in the same hash bucket.
    int code = 0;
    return code;
  }

  /**
   * Return true if the argument represents an object that
   * has the same attribute values as this object. Return false
   * otherwise.
   */
  public final boolean equals(Object o) {
    // Anything that is not a ComplexModelObject, including null, is unequal; for the rest,
    // deepEquals decides using an IEM equals context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  //from ModelObject

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /**
   * Validate this instance of an object for the context defined by <code>role</code>.
   */
  public final ClassTypeValidationError validate(String role) {
    // Validation without an explicit version checks against the current version, 24.0.0.
    return validate(role, CURRENT_VERSION);
  }


  /**
   * Validate this instance of an object for the context defined by <code>role</code>
   * and version
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }


  /**
   * Validate this instance of an object for the context of an engine.
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    // Like the role-based overload, this one falls back to CURRENT_VERSION when no version is
    // given.
    return validate(context, CURRENT_VERSION); 
  }

  //from ModelObject

  /**
   * Compute delta with another object.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  //from ComplexModelObject

  /**
   * Copy this object
   */
  public WeeklyScheduleItem copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  //from ModelClass

  /**
   * Compare the attributes of this object with those of another object using the provided context.
   */
  public boolean deepEquals(ComplexModelObject o,
                            EqualsContext context) {
    // The same instance is equal at once; otherwise the other object must be a WeeklyScheduleItem
    // and all four attribute engines must report equal values, and && stops at the first attribute
    // that differs.
    boolean equals = this == o;
    if (!equals && o instanceof WeeklyScheduleItem) {
      WeeklyScheduleItem that = (WeeklyScheduleItem)o;
      equals = 
          Engine.instance._globalPeriod.deepEquals ( _globalPeriod, that._globalPeriod, context) && 
          Engine.instance._weekDaySet.deepEquals ( _weekDaySet, that._weekDaySet, context) && 
          Engine.instance._dailyWef.deepEquals ( _dailyWef, that._dailyWef, context) && 
          Engine.instance._dailyUnt.deepEquals ( _dailyUnt, that._dailyUnt, context);
    }
    return equals;
  }

  //from WeeklyScheduleItem

  public ClassTypeValidationError validate(ValidateContext context, 
                                           NMVersion version) {
    ClassTypeValidationError error = null;
    // Marking the object visited before validateClass runs means that if the object graph leads
    // back here during validation, the nested call takes this branch instead of recursing; once
    // finished, the result is stored so later calls with the same context reuse it.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version) {
    ClassTypeValidationError error = null;
      if (!isSupportedBy(version)) {
          error = new ClassTypeValidationError();
          error.setUnsupportedVersion(version.format(3));
      }
      // Attribute errors are collected whether or not a version error was created above, so one
      // result can carry both.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      String[] emElementErrorsStr = null;
      Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // ClassTypeEngine.add merges the type id, any class-level error and the attribute errors; the
    // element-level error array and the error map are always passed as null here.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version) {
    // Each add result is reassigned to errors because the list starts as null and add returns the
    // list to carry forward to the next attribute.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._globalPeriod.validate(_globalPeriod, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._weekDaySet.validate(_weekDaySet, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._dailyWef.validate(_dailyWef, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._dailyUnt.validate(_dailyUnt, context, version));
    return errors;
  }

  /**
   * Perform a deep copy of this object.
   */
  public WeeklyScheduleItem deepCopy(CopyContext context) {
    // The copy starts empty and gets its attributes from deepCopyAttributes, which only fills this
    // class's four fields.
    WeeklyScheduleItem copy = new WeeklyScheduleItem();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Perform a deep copy of the attributes of this object using the provided context. <emem>Note that this method does
   * not copy the attributes of this class' base class.</emem>
   */
  protected void deepCopyAttributes(WeeklyScheduleItem copy,
                                    CopyContext context) {
    // The casts are needed because the attribute engine's deepCopy is untyped; the same
    // CopyContext is passed to all four so they share one copy operation.
    copy._globalPeriod = (PeriodWithUFN) Engine.instance._globalPeriod.deepCopy(_globalPeriod, context);
    copy._weekDaySet = (WeekDaySet) Engine.instance._weekDaySet.deepCopy(_weekDaySet, context);
    copy._dailyWef = (TimeHHMM) Engine.instance._dailyWef.deepCopy(_dailyWef, context);
    copy._dailyUnt = (TimeHHMM) Engine.instance._dailyUnt.deepCopy(_dailyUnt, context);
  }

  public ClassTypeDelta delta(ModelObject o, 
                              DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visited state is keyed on the pair (this, o), so comparing this object with two different
    // objects gives two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Three cases: a null other side yields a null delta (left false, right true); a different
      // type id yields only a type id delta, e.g. comparing with a WhereToLook value gives left
      // "_atfcm_WeeklyScheduleItem" and right "_atfcm_WhereToLook"; matching type ids lead to a
      // comparison of each attribute.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast to WeeklyScheduleItem depends on the type id match checked just above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((WeeklyScheduleItem)o, context);
        // A null list means no attribute reported a difference, so delta stays null and the method
        // returns null for equal items.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as visited details; for an unchanged pair the context
      // keeps just the visited mark.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * These constants key the attribute engines and the entries of a ClassDeltaPolicy; every one of
   * them reports support for any version.
   */
  public enum Attributes implements Versioned {

    globalPeriod,
    weekDaySet,
    dailyWef,
    dailyUnt;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  protected List<AttributeDelta> deltaAttributes(WeeklyScheduleItem that, 
                                                 DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy<Attributes> classPolicy =
        (ClassDeltaPolicy<Attributes>)context.getPolicy("_atfcm_WeeklyScheduleItem");
    // With no policy all four attributes are compared with each engine's default delta; with a
    // policy only the attributes it contains are compared, each with its own algorithm, so a
    // policy listing only dailyWef and dailyUnt ignores any change in globalPeriod or weekDaySet.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._globalPeriod.delta(_globalPeriod, that._globalPeriod, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._weekDaySet.delta(_weekDaySet, that._weekDaySet, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._dailyWef.delta(_dailyWef, that._dailyWef, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._dailyUnt.delta(_dailyUnt, that._dailyUnt, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.globalPeriod)) {
        TypeDeltaAlgorithm algorithm =classPolicy.getTypeDeltaAlgorithm( Attributes.globalPeriod);
        deltas = AttributeEngine.add(deltas,
            Engine.instance._globalPeriod.delta(_globalPeriod, that._globalPeriod, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.weekDaySet)) {
        TypeDeltaAlgorithm algorithm =classPolicy.getTypeDeltaAlgorithm( Attributes.weekDaySet);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._weekDaySet.delta(_weekDaySet, that._weekDaySet, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.dailyWef)) {
        TypeDeltaAlgorithm algorithm =classPolicy.getTypeDeltaAlgorithm( Attributes.dailyWef);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._dailyWef.delta(_dailyWef, that._dailyWef, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.dailyUnt)) {
        TypeDeltaAlgorithm algorithm =classPolicy.getTypeDeltaAlgorithm( Attributes.dailyUnt);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._dailyUnt.delta(_dailyUnt, that._dailyUnt, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Returning true for every version means validateClass never creates an unsupported-version
   * error for this class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  //- - - - - - - - - - - - - - - - - - - - - - - - - -Nested Classes - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

  //from WeeklyScheduleItem

  /**
   * The default type engine for actual class WeeklyScheduleItem.
   */
  public static class Engine extends ClassEngine {

    /**
     * The class engine singleton for actual class WeeklyScheduleItem.
     */
    public static final Engine instance = new Engine(WeeklyScheduleItem.class, false, false);

    //from Engine

    /**
     * The attribute engine for the globalPeriod attribute.
     */
    public AttributeEngine<Attributes> _globalPeriod;

    /**
     * The attribute engine for the weekDaySet attribute.
     */
    public AttributeEngine<Attributes> _weekDaySet;

    /**
     * The attribute engine for the dailyWef attribute.
     */
    public AttributeEngine<Attributes> _dailyWef;

    /**
     * The attribute engine for the dailyUnt attribute.
     */
    public AttributeEngine<Attributes> _dailyUnt;

    //WeeklyScheduleItem.Engine

    protected Engine(Class<?> type, 
                     boolean isAbstract, 
                     boolean isFinal) {
      // The singleton is built with this class, marked as neither abstract nor final.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * @see selveria.cfmu.common.em.engine.TypeEngine
     */
    protected void initialise() {
      // The base class is set up first; the four attribute engine fields that deepEquals,
      // validate, deepCopy and delta read through Engine.instance stay null until the rest of this
      // method assigns them.
      super.initialise();
      {
        // A single affectingContexts set is shared by all four attribute engines, while each
        // attribute gets its own contextual engine and optionality maps, left empty here.
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
              new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        {
          // Each attribute's default engine wraps the class engine singleton of its value type;
          // dailyWef and dailyUnt both wrap TimeHHMM.Engine.instance.
          TypeEngine defaultEngine = new ClassTypeEngine(PeriodWithUFN.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
          _globalPeriod = new AttributeEngine<Attributes>(Attributes.globalPeriod, 
              false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          TypeEngine defaultEngine = new ClassTypeEngine(WeekDaySet.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
          _weekDaySet = new AttributeEngine<Attributes>(Attributes.weekDaySet, 
              false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
          _dailyWef = new AttributeEngine<Attributes>(Attributes.dailyWef, 
              false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
          _dailyUnt = new AttributeEngine<Attributes>(Attributes.dailyUnt, 
              false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
      }
    }

    /**
     * @see selveria.cfmu.common.em.engine.ClassEngine
     */
    public WeeklyScheduleItem create() {
      // Returns a new, empty item whose four attributes are all null.
      return new WeeklyScheduleItem();
    }

  }

}
