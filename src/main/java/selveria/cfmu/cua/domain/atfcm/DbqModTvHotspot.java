package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class represent a database query.
 * 
 *
 */
public class DbqModTvHotspot extends Query {


  private static final long serialVersionUID = 1L;

  /**
   * Type Id for DbqModTvHotspot.
   */
  public static final String TYPE_ID = "_atfcm_DbqModTvHotspot";

  /** Gets the type id for this object */
  public String typeId() {
    return TYPE_ID;
  }

  /** Gets the delta id for this object; always returns the object instance */
  public Object deltaId() {
    // The delta id is the instance itself, so delta matching goes by object identity.
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    // Returns TYPE_ID only when the caller is this class or its direct superclass; any other
    // invoker class gets the superclass's answer, so each level of the hierarchy can report its
    // own type id.
    if (invokerClass != DbqModTvHotspot.class
        && invokerClass != DbqModTvHotspot.class.getSuperclass()) {
      return super.typeId(invokerClass);
    }
    return TYPE_ID;
  }

  /**
   * All of the attribute of the database query. {@link #getDayOfTraffic()}
   * Retrieves the dayOfTraffic
   */
  private Date _dayOfTraffic;

  /**
   * Sets the dayOfTraffic.
   * 
   * @param _dayOfTraffic
   *          The _dayOfTraffic to set.
   */
  public void setDayOfTraffic(Date _dayOfTraffic) {
    this._dayOfTraffic = _dayOfTraffic;
  }

  /**
   * Retrieves the dayOfTraffic.
   * 
   * @return dayOfTraffic.
   */
  public Date getDayOfTraffic() {
    return _dayOfTraffic;
  }

  /**
   * {@link #getBaselineId()} Retrieves the baselineId
   */
  private BaselineId _baselineId;

  /**
   * Sets the baselineId.
   * 
   * @param _baselineId
   *          The _baselineId to set.
   */
  public void setBaselineId(BaselineId _baselineId) {
    this._baselineId = _baselineId;
  }

  /**
   * Retrieves the baselineId.
   * 
   * @return baselineId.
   */
  public BaselineId getBaselineId() {
    return _baselineId;
  }

  /**
   * {@link #getUpdateProblemHotspot()} Retrieves the updateProblemHotspot
   */
  private StatusYesNo _updateProblemHotspot;

  /**
   * Sets the updateProblemHotspot.
   * 
   * @param _updateProblemHotspot
   *          The _updateProblemHotspot to set.
   */
  public void setUpdateProblemHotspot(StatusYesNo _updateProblemHotspot) {
    this._updateProblemHotspot = _updateProblemHotspot;
  }

  /**
   * Retrieves the updateProblemHotspot.
   * 
   * @return updateProblemHotspot.
   */
  public StatusYesNo getUpdateProblemHotspot() {
    return _updateProblemHotspot;
  }

  /**
   * {@link #getUpdateLocationOfInterestHotspot()} Retrieves the
   * updateLocationOfInterestHotspot
   */
  private StatusYesNo _updateLocationOfInterestHotspot;

  /**
   * Sets the updateLocationOfInterestHotspot.
   * 
   * @param _updateLocationOfInterestHotspot
   *          The _updateLocationOfInterestHotspot to set.
   */
  public void setUpdateLocationOfInterestHotspot(
      StatusYesNo _updateLocationOfInterestHotspot) {
    this._updateLocationOfInterestHotspot = _updateLocationOfInterestHotspot;
  }

  /**
   * Retrieves the updateLocationOfInterestHotspot.
   * 
   * @return updateLocationOfInterestHotspot.
   */
  public StatusYesNo getUpdateLocationOfInterestHotspot() {
    return _updateLocationOfInterestHotspot;
  }

  /**
   * {@link #getUpdateDNP()} Retrieves the updateDNP
   */
  private StatusYesNo _updateDNP;

  /**
   * Sets the updateDNP.
   * 
   * @param _updateDNP
   *          The _updateDNP to set.
   */
  public void setUpdateDNP(StatusYesNo _updateDNP) {
    this._updateDNP = _updateDNP;
  }

  /**
   * Retrieves the updateDNP.
   * 
   * @return updateDNP.
   */
  public StatusYesNo getUpdateDNP() {
    return _updateDNP;
  }

  /**
   * {@link #getListTvWithHotspot()} Retrieves the listTvWithHotspot
   */
  private TvWithHotspot[] _listTvWithHotspot;

  /**
   * Sets the listTvWithHotspot.
   * 
   * @param _listTvWithHotspot
   *          The _listTvWithHotspot to set.
   */
  public void setListTvWithHotspot(TvWithHotspot[] _listTvWithHotspot) {
    this._listTvWithHotspot = _listTvWithHotspot;
  }

  /**
   * Retrieves the listTvWithHotspot.
   * 
   * @return listTvWithHotspot.
   */
  public TvWithHotspot[] getListTvWithHotspot() {
    return _listTvWithHotspot;
  }

  /**
   * Get a hash-code value for this object; returns the result of the
   * super-type method.
   */
  public int hashCode() {
    // Only the inherited hash is used; the attributes of this type do not affect the hash code.
    int code = super.hashCode();
    return code;
  }

  /** Copies the object in IEM */
  public DbqModTvHotspot copy() {
    // The copy is made under the IEM exchange model type.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }


  /**
   * Determine whether this object is deep equal to the given one; invokes the
   * super-type method and compares each attribute of the rest of the
   * <tt>DbqModTvHotspot</tt> type.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Same instance is equal at once; otherwise the inherited attributes must match before the
    // type check and the per-attribute comparisons run.
    boolean equals = this == o;

    if (!equals) {
      if (super.deepEquals(o, context)) {
        if (o instanceof DbqModTvHotspot) {
          DbqModTvHotspot that = (DbqModTvHotspot) o;
          // Attributes are compared in declaration order, and the first mismatch stops the
          // remaining comparisons.
          equals =
              Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic,
                  that._dayOfTraffic, context)
                  && Engine.instance._baselineId.deepEquals(_baselineId,
                      that._baselineId, context)
                  && Engine.instance._updateProblemHotspot.deepEquals(
                      _updateProblemHotspot, that._updateProblemHotspot, context)
                  && Engine.instance._updateLocationOfInterestHotspot
                      .deepEquals(_updateLocationOfInterestHotspot,
                          that._updateLocationOfInterestHotspot, context)
                  && Engine.instance._updateDNP.deepEquals(_updateDNP,
                      that._updateDNP, context)
                  && Engine.instance._listTvWithHotspot.deepEquals(
                      _listTvWithHotspot, that._listTvWithHotspot, context);
        }
      }
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError error = null;
    // The visited mark stops endless recursion when the object graph loops back to this object; a
    // repeat visit returns the error recorded on the first visit instead of validating again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The mark is set before validateClass runs, so a cycle that reaches this object during its
      // own validation is treated as visited before its details are recorded.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }


  protected ClassTypeValidationError validateClass(ValidateContext context,
      NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
    // This type contributes no element-level or keyed validation errors, so both are passed as
    // null.
    String[] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // The superclass error and this type's attribute errors are combined under this type's id.
    error =
        ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
    return error;
  }


  private List<AttributeValidationError> validateAttributes(
      ValidateContext context, NMVersion version) {
    // The list starts null and is threaded through every add call, so errors from all six
    // attributes end up in one result.
    List<AttributeValidationError> errors = null;
    errors =
        AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(
            _dayOfTraffic, context, version));
    errors =
        AttributeEngine.add(errors, Engine.instance._baselineId.validate(
            _baselineId, context, version));
    errors =
        AttributeEngine.add(errors,
            Engine.instance._updateProblemHotspot.validate(
                _updateProblemHotspot, context, version));
    errors =
        AttributeEngine.add(errors,
            Engine.instance._updateLocationOfInterestHotspot.validate(
                _updateLocationOfInterestHotspot, context, version));
    errors =
        AttributeEngine.add(errors, Engine.instance._updateDNP.validate(
            _updateDNP, context, version));
    errors =
        AttributeEngine.add(errors, Engine.instance._listTvWithHotspot
            .validate(_listTvWithHotspot, context, version));
    return errors;
  }

  /** Deep copies this value-object instance; see super-type for details */
  public DbqModTvHotspot deepCopy(CopyContext context) {
    // A fresh instance is filled attribute by attribute, so the copy shares no field assignments
    // with this object beyond what the attribute engines return.
    DbqModTvHotspot copy = new DbqModTvHotspot();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /** As per super-type but for DbqModTvHotspot object */
  protected void deepCopyAttributes(DbqModTvHotspot copy, CopyContext context) {
    // Inherited attributes are copied first, then each attribute of this type through its own
    // attribute engine; the casts match the field types.
    super.deepCopyAttributes(copy, context);

    copy._dayOfTraffic =
        (Date) Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, context);
    copy._baselineId =
        (BaselineId) Engine.instance._baselineId
            .deepCopy(_baselineId, context);
    copy._updateProblemHotspot =
        (StatusYesNo) Engine.instance._updateProblemHotspot.deepCopy(
            _updateProblemHotspot, context);
    copy._updateLocationOfInterestHotspot =
        (StatusYesNo) Engine.instance._updateLocationOfInterestHotspot
            .deepCopy(_updateLocationOfInterestHotspot, context);
    copy._updateDNP =
        (StatusYesNo) Engine.instance._updateDNP.deepCopy(_updateDNP, context);
    copy._listTvWithHotspot =
        (TvWithHotspot[]) Engine.instance._listTvWithHotspot.deepCopy(
            _listTvWithHotspot, context);
  }

  /**
   * Computes the delta between this object and the given one; invokes the
   * super-type method and compares each attribute of the rest of the
   * <tt>DbqModTvHotspot</tt> type.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // The pair of this and the compared object is the visit key, so comparing the same two objects
    // again inside one graph reuses the first result and cycles terminate.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null counterpart is reported only as a null delta: left FALSE means this side is
      // present, right TRUE means the other side is null. No attributes are compared.
      if (o == null) {
        // Compared object is null
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        // Compared object has different object type
        delta = new ClassTypeDelta();
        // Differing type ids are reported only as a type id delta; attributes of objects of
        // different types are never compared.
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast relies on the type ids having matched in the branch above.
        List<AttributeDelta> attributeDeltaList =
            deltaAttributes((DbqModTvHotspot) o, context);
        // A null list means no attribute differed, and the delta stays null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas =
              new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as visit details; a pair with no differences is marked
      // visited but has nothing stored.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DbqModTvHotspot that,
      DeltaContext context) {
    // Deltas of the inherited attributes come first, and this type's deltas are appended to that
    // list.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // A policy registered under TYPE_ID limits which attributes are compared.
    ClassDeltaPolicy classPolicy =
        context.getPolicy(TYPE_ID);
    // With no policy, every attribute is compared with the default algorithm of its attribute
    // engine.
    if (classPolicy == null) {
      deltas =
          AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(
              _dayOfTraffic, that._dayOfTraffic, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._baselineId.delta(
              _baselineId, that._baselineId, context));
      deltas =
          AttributeEngine.add(deltas,
              Engine.instance._updateProblemHotspot.delta(_updateProblemHotspot,
                  that._updateProblemHotspot, context));
      deltas =
          AttributeEngine.add(deltas,
              Engine.instance._updateLocationOfInterestHotspot.delta(
                  _updateLocationOfInterestHotspot,
                  that._updateLocationOfInterestHotspot, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._updateDNP.delta(
              _updateDNP, that._updateDNP, context));
      deltas =
          AttributeEngine.add(deltas, Engine.instance._listTvWithHotspot.delta(
              _listTvWithHotspot, that._listTvWithHotspot, context));
    } else {
      // With a policy, only attributes it lists are compared, each with the algorithm the policy
      // gives for it; unlisted attributes never appear in the delta.
      TypeDeltaAlgorithm algorithm = null;
      if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
        algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
        // compare the attributes using the specified algorithm
        deltas =
            AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(
                _dayOfTraffic, that._dayOfTraffic, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.baselineId)) {
        algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
        // compare the attributes using the specified algorithm
        deltas =
            AttributeEngine.add(deltas, Engine.instance._baselineId.delta(
                _baselineId, that._baselineId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.updateProblemHotspot)) {
        algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.updateProblemHotspot);
        // compare the attributes using the specified algorithm
        deltas =
            AttributeEngine.add(deltas,
                Engine.instance._updateProblemHotspot.delta(
                    _updateProblemHotspot, that._updateProblemHotspot,
                    algorithm, context));
      }
      if (classPolicy
          .containsAttribute(Attributes.updateLocationOfInterestHotspot)) {
        algorithm =
            classPolicy
                .getTypeDeltaAlgorithm(Attributes.updateLocationOfInterestHotspot);
        // compare the attributes using the specified algorithm
        deltas =
            AttributeEngine.add(deltas,
                Engine.instance._updateLocationOfInterestHotspot.delta(
                    _updateLocationOfInterestHotspot,
                    that._updateLocationOfInterestHotspot, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.updateDNP)) {
        algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.updateDNP);
        // compare the attributes using the specified algorithm
        deltas =
            AttributeEngine.add(deltas, Engine.instance._updateDNP.delta(
                _updateDNP, that._updateDNP, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.listTvWithHotspot)) {
        algorithm =
            classPolicy.getTypeDeltaAlgorithm(Attributes.listTvWithHotspot);
        // compare the attributes using the specified algorithm
        deltas =
            AttributeEngine.add(deltas, Engine.instance._listTvWithHotspot
                .delta(_listTvWithHotspot, that._listTvWithHotspot, algorithm,
                    context));
      }
    }
    return deltas;
  }

  /**
   * As per the super-type, but for the <tt>DbqModTvHotspot</tt> extended type.
   * One enum value for each of the attributes of the <tt>DbqModTvHotspot</tt>
   * type; the name of each value is the name of the corresponding attribute.
   */
  public enum Attributes implements Versioned {
    /** Attribute identifier for "dayOfTraffic" */
    dayOfTraffic,
    /** Attribute identifier for "baselineId" */
    baselineId,
    /** Attribute identifier for "updateProblemHotspot" */
    updateProblemHotspot,
    /** Attribute identifier for "updateLocationOfInterestHotspot" */
    updateLocationOfInterestHotspot,
    /** Attribute identifier for "updateDNP" */
    updateDNP,
    /** Attribute identifier for "listTvWithHotspot" */
    listTvWithHotspot;

    /**
     * Every attribute of this type is treated as supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  };

  /**
   * As per super-type but for the <tt>DbqModTvHotspot</tt> extended type.
   * 
   */
  public static class Engine extends Query.Engine {


    /** The singleton / sole instance of this type-engine class */
    public static final Engine instance = new Engine(DbqModTvHotspot.class,
        false, false);

    // Attributes of the DbqModTvHotspot type:

    /** The singleton / sole instance of the "dayOfTraffic" attribute */
    public AttributeEngine<Attributes> _dayOfTraffic;

    /** The singleton / sole instance of the "baselineId" attribute */
    public AttributeEngine<Attributes> _baselineId;

    /**
     * The singleton / sole instance of the "updateProblemHotspot" attribute
     */
    public AttributeEngine<Attributes> _updateProblemHotspot;

    /**
     * The singleton / sole instance of the "updateLocationOfInterestHotspot"
     * attribute
     */
    public AttributeEngine<Attributes> _updateLocationOfInterestHotspot;

    /** The singleton / sole instance of the "updateDNP" attribute */
    public AttributeEngine<Attributes> _updateDNP;

    /** The singleton / sole instance of the "listTvWithHotspot" attribute */
    public AttributeEngine<Attributes> _listTvWithHotspot;

    /**
     * The singleton instance is built with isAbstract and isFinal both false.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Inherited attribute engines are set up first, then one AttributeEngine per attribute of this
     * type, in the same order as the Attributes enum.
     */
    protected void initialise() {
      super.initialise();

      // This one set is handed to all six attribute engines, so they share the same affecting
      // contexts.
      HashSet<ValidationContext> affectingContexts =
          new HashSet<ValidationContext>();

      // Maps for the dayOfTraffic attribute
      TypeEngine defaultAttributeEngine =
          new ClassTypeEngine(Date.Engine.instance);
      // The contextual maps are created empty here, and nothing is added to them in this method.
      Map<ValidationContext, TypeEngine> contextualAttributeEngines =
          new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualAttributeOptionality =
          new HashMap<ValidationContext, AttributePresence>();
      _dayOfTraffic =
          new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false,
              defaultAttributeEngine, contextualAttributeEngines,
              contextualAttributeOptionality, affectingContexts);


      // Maps for the baselineId attribute
      defaultAttributeEngine = new ClassTypeEngine(BaselineId.Engine.instance);
      // New maps are built rather than cleared, because the previous AttributeEngine was handed
      // the earlier instances.
      contextualAttributeEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualAttributeOptionality =
          new HashMap<ValidationContext, AttributePresence>();
      _baselineId =
          new AttributeEngine<Attributes>(Attributes.baselineId, false,
              defaultAttributeEngine, contextualAttributeEngines,
              contextualAttributeOptionality, affectingContexts);


      // Maps for the updateProblemHotspot attribute
      defaultAttributeEngine =
          new EnumTypeEngine(StatusYesNo.Engine.instance);
      // The three yes/no flags each use an EnumTypeEngine over StatusYesNo.
      contextualAttributeEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualAttributeOptionality =
          new HashMap<ValidationContext, AttributePresence>();
      _updateProblemHotspot =
          new AttributeEngine<Attributes>(Attributes.updateProblemHotspot,
              false, defaultAttributeEngine, contextualAttributeEngines,
              contextualAttributeOptionality, affectingContexts);


      // Maps for the updateLocationOfInterestHotspot attribute
      defaultAttributeEngine =
          new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualAttributeEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualAttributeOptionality =
          new HashMap<ValidationContext, AttributePresence>();
      _updateLocationOfInterestHotspot =
          new AttributeEngine<Attributes>(
              Attributes.updateLocationOfInterestHotspot, false,
              defaultAttributeEngine, contextualAttributeEngines,
              contextualAttributeOptionality, affectingContexts);


      // Maps for the updateDNP attribute
      defaultAttributeEngine =
          new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualAttributeEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualAttributeOptionality =
          new HashMap<ValidationContext, AttributePresence>();
      _updateDNP =
          new AttributeEngine<Attributes>(Attributes.updateDNP, false,
              defaultAttributeEngine, contextualAttributeEngines,
              contextualAttributeOptionality, affectingContexts);


      // Maps for the listTvWithHotspot attribute
      defaultAttributeEngine =
          new ArrayTypeEngine(null, null, false, false, false, false,
              new ClassTypeEngine(TvWithHotspot.Engine.instance));
      // The listTvWithHotspot array uses an ArrayTypeEngine whose elements go through a
      // ClassTypeEngine over TvWithHotspot.
      contextualAttributeEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualAttributeOptionality =
          new HashMap<ValidationContext, AttributePresence>();
      _listTvWithHotspot =
          new AttributeEngine<Attributes>(Attributes.listTvWithHotspot, false,
              defaultAttributeEngine, contextualAttributeEngines,
              contextualAttributeOptionality, affectingContexts);


    }

    /**
     * Returns a new instance with every attribute unset.
     */
    public DbqModTvHotspot create() {
      return new DbqModTvHotspot();
    }

  }
  /** Determines if the type implements a specific version of NM */
  public boolean isSupportedBy(NMVersion version) {
    // This type is treated as supported by every NMVersion.
    return true;
  }


}
