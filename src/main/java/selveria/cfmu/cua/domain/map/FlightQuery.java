/*
 * FlightQuery is a Query that carries five search criteria: two strings (arcid, adep), a DateTime
 * (iobdt), a TrafficKind and an optional boolean (impactedOnly). It implements the model-object
 * operations of deep copy, deep equality, validation and delta computation. Each operation first
 * lets Query handle the inherited attributes, then handles its own fields through the
 * per-attribute AttributeEngine objects held by the singleton FlightQuery.Engine.instance.
 * Validation and delta both record what they have visited in the context, so an object or object
 * pair reached twice in a graph is processed once and later visits reuse the stored result.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.atfcm.TrafficKind;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightQuery extends Query {

  private static final long serialVersionUID = 1L;
  /**
   * The same literal is written out again in both typeId methods and in the policy lookup in
   * deltaAttributes; none of those places read this constant.
   */
  public static final String TYPE_ID = "_map_FlightQuery";

  private java.lang.String _arcid;
  private java.lang.String _adep;
  private selveria.cfmu.cua.domain.DateTime _iobdt;
  private selveria.cfmu.cua.domain.atfcm.TrafficKind _trafficKind;
  private boolean _impactedOnly;
  /**
   * Starts as true, so a new object reports impactedOnly as unset. setImpactedOnly clears the
   * flag, and setImpactedOnlyNull raises it again without resetting _impactedOnly.
   */
  private boolean _impactedOnlyNull = true;

  @Override
  public String typeId() {
    return "_map_FlightQuery";
  }

  @Override
  public Object deltaId() {
    // The delta identity of a query is the instance itself, not any of its attribute values.
    return this; 
  }

  @Override public String typeId(Class<?> invokerClass) {
    // Returns this class's id when the caller is FlightQuery itself or its direct superclass. For
    // example, Query.class gives "_map_FlightQuery", while any other invoker is answered by
    // Query's own implementation.
    if (invokerClass != FlightQuery.class
      && invokerClass != FlightQuery.class.getSuperclass()) {

              return super.typeId(invokerClass);
          }
          else {
              return "_map_FlightQuery";
          }
  }

  public void setArcid(java.lang.String _arcid) {
    this._arcid = _arcid;
  }

  public java.lang.String getArcid() {
    return _arcid;
  }

  public void setAdep(java.lang.String _adep) {
    this._adep = _adep;
  }

  public java.lang.String getAdep() {
    return _adep;
  }

  public void setIobdt(selveria.cfmu.cua.domain.DateTime _iobdt) {
    this._iobdt = _iobdt;
  }

  public selveria.cfmu.cua.domain.DateTime getIobdt() {
    return _iobdt;
  }

  public void setTrafficKind(selveria.cfmu.cua.domain.atfcm.TrafficKind _trafficKind) {
    this._trafficKind = _trafficKind;
  }

  public selveria.cfmu.cua.domain.atfcm.TrafficKind getTrafficKind() {
    return _trafficKind;
  }

  public void setImpactedOnly(boolean _impactedOnly) {
    this._impactedOnly = _impactedOnly;
    this._impactedOnlyNull = false;
  }

  public boolean getImpactedOnly() {
    // A fresh object, or one after setImpactedOnlyNull, throws here; callers that may meet an
    // unset value should test isImpactedOnlyNull first.
    if(_impactedOnlyNull) {
      throw new UndefinedPrimitiveFieldException("impactedOnly");
    }

    return _impactedOnly;
  }

  /**
   * Only the flag changes; the previous boolean stays in the field, but equality, validation and
   * delta all consult the flag before the value.
   */
  public void setImpactedOnlyNull() {
    this._impactedOnlyNull = true;
  }

  public boolean isImpactedOnlyNull() {
    return _impactedOnlyNull;
  }

  @Override
  public int hashCode() {
    // None of the five own fields contribute; the hash is exactly what Query computes.
    int code = super.hashCode();

    return code;
  }

  @SuppressWarnings("unchecked")
  @Override
  public FlightQuery copy() {
    // Copies within an IEM copy context through the same deepCopy path that nested copies use.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // An identical reference is equal at once. Otherwise Query's attributes and the runtime type
    // must match before the own fields are compared, and the && chain stops at the first differing
    // attribute.
    boolean equals = this == o;

    if(!equals                       // save comparisons
        && super.deepEquals(o, context)
        && o instanceof FlightQuery) {

      FlightQuery that = (FlightQuery) o;
      equals = Engine.instance._arcid.deepEquals(this._arcid,
                                               that._arcid, context)
          && Engine.instance._adep.deepEquals(this._adep,
                                               that._adep, context)
          && Engine.instance._iobdt.deepEquals(this._iobdt,
                                               that._iobdt, context)
          && Engine.instance._trafficKind.deepEquals(this._trafficKind,
                                               that._trafficKind, context)
          && Engine.instance._impactedOnly.deepEquals(this._impactedOnly, this._impactedOnlyNull,
                                               that._impactedOnly, that._impactedOnlyNull, context);
    }

    return equals;
  }
  
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // A revisit returns the error stored on the first visit instead of validating again.
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marking as visited before validating means a reference back to this object, reached during
      // validateClass, takes the branch above instead of recursing without end.
      context.setVisited(this);

      error = validateClass(context, version);
      
      context.setVisitedDetails(this, error);
    }

    return error;
  }

protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Merges Query's class-level error with this class's attribute errors; the element-error and
    // error-map arguments are always null here.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                               emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts as null, and each AttributeEngine.add call returns the list to carry into
    // the next step. impactedOnly passes its null flag so its engine can tell unset from false.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._arcid.validate(this._arcid, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._adep.validate(this._adep, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._iobdt.validate(this._iobdt, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._trafficKind.validate(this._trafficKind, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._impactedOnly.validate(this._impactedOnly, this._impactedOnlyNull, context, version));
    
    return errors;
  }

  @Override
  public FlightQuery deepCopy(CopyContext context) {
    // Builds an empty instance and fills it through the protected deepCopyAttributes, so a
    // subclass can extend the copied state.
    FlightQuery copy = new FlightQuery();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(FlightQuery copy, CopyContext context) {
    // Query's attributes are copied first, then each own reference field through its attribute
    // engine.
    super.deepCopyAttributes(copy, context);

  copy._arcid = (String) Engine.instance._arcid.deepCopy(this._arcid, context);
  copy._adep = (String) Engine.instance._adep.deepCopy(this._adep, context);
  copy._iobdt = (DateTime) Engine.instance._iobdt.deepCopy(this._iobdt, context);
  copy._trafficKind = (TrafficKind) Engine.instance._trafficKind.deepCopy(this._trafficKind, context);
  // The primitive and its flag are copied as they are, so an unset impactedOnly stays unset in the
  // copy.
  copy._impactedOnly = this._impactedOnly;
  copy._impactedOnlyNull = this._impactedOnlyNull;
  }
  
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // The pair of both objects is the visit key, so comparing the same two objects again reuses
    // the earlier delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      // A null other object yields only a null delta, with left FALSE and right TRUE; no
      // attributes are compared.
      if(o == null) {
		delta = new ClassTypeDelta();

		BooleanTypeDelta nullDelta = new BooleanTypeDelta();
		nullDelta.setLeft(Boolean.FALSE);
		nullDelta.setRight(Boolean.TRUE);

		delta.setNullDelta(nullDelta);
      }
      else if(!this.typeId().equals(o.typeId())) {
		delta = new ClassTypeDelta();

		StringTypeDelta typeIdDelta = new StringTypeDelta();
		typeIdDelta.setLeft(this.typeId());
		typeIdDelta.setRight(o.typeId());

		delta.setTypeIdDelta(typeIdDelta);
      }
      else {
		// The cast relies on the type ids having matched in the test above.
		List<AttributeDelta> attributeDeltaList = this.deltaAttributes((FlightQuery) o, context);

		// A null list means no attribute differs, so delta stays null and the method reports no
		// difference.
		if(attributeDeltaList != null) {
		  delta = new ClassTypeDelta();
		  delta.setTypeId(this.typeId());

		  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		  attributeDeltaList.toArray(attributeDeltas);

		  delta.setAttributeDeltas(attributeDeltas);
		}
	  }

      // Details are stored only when a difference was found.
      if(delta != null) {
		context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(FlightQuery that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // Without a policy for this type every attribute is compared with its default algorithm. With
    // a policy, only the attributes it lists are compared, each with the algorithm the policy
    // names for it.
    ClassDeltaPolicy classPolicy = context.getPolicy("_map_FlightQuery");

    if(classPolicy == null) { // no policy: compare every attribute
      deltas = AttributeEngine.add(deltas, Engine.instance._arcid
      .delta(this._arcid, that._arcid, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._adep
      .delta(this._adep, that._adep, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._iobdt
      .delta(this._iobdt, that._iobdt, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._trafficKind
      .delta(this._trafficKind, that._trafficKind, context));
      // An unset impactedOnly is passed as null, so unset differs from false. For example, an
      // unset left side against a right side of false compares null with FALSE.
      deltas = AttributeEngine.add(deltas, Engine.instance._impactedOnly
      .delta(this._impactedOnlyNull ? null : this._impactedOnly, 
               that._impactedOnlyNull ? null : that._impactedOnly, context));
    }
    else {
              if(classPolicy.containsAttribute(Attributes.arcid)) {

              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arcid);
              deltas = AttributeEngine.add(deltas, Engine.instance._arcid
                       .delta(this._arcid, that._arcid, algorithm, context));
          }
          if(classPolicy.containsAttribute(Attributes.adep)) {

              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
              deltas = AttributeEngine.add(deltas, Engine.instance._adep
                       .delta(this._adep, that._adep, algorithm, context));
          }
          if(classPolicy.containsAttribute(Attributes.iobdt)) {

              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobdt);
              deltas = AttributeEngine.add(deltas, Engine.instance._iobdt
                       .delta(this._iobdt, that._iobdt, algorithm, context));
          }
          if(classPolicy.containsAttribute(Attributes.trafficKind)) {

              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficKind);
              deltas = AttributeEngine.add(deltas, Engine.instance._trafficKind
                       .delta(this._trafficKind, that._trafficKind, algorithm, context));
          }
          if(classPolicy.containsAttribute(Attributes.impactedOnly)) {

              TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impactedOnly);
              deltas = AttributeEngine.add(deltas, Engine.instance._impactedOnly
                       .delta(this._impactedOnlyNull ? null : this._impactedOnly, 
                               that._impactedOnlyNull ? null : that._impactedOnly, algorithm, context));
          }

    }
    
    return deltas;
  }

  public enum Attributes implements Versioned {
      labelled, legend,
    arcid,
    adep,
    iobdt,
    trafficKind,
    impactedOnly;

      /**
       * Every constant is reported as supported for any version.
       */
      public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        boolean supported = true;

        return supported;
      }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    // The class is reported as supported for every version.
    boolean supported = true;
    
    return supported;
  }

  /**
   * The singleton holds one AttributeEngine per own attribute. These fields are assigned in
   * initialise, not in the constructor, so they stay null until initialise has run.
   */
  public static class Engine extends Query.Engine {
     /**
      * Registered as neither abstract nor final.
      */
     public static final FlightQuery.Engine instance = new FlightQuery.Engine(FlightQuery.class, false, false);

 	public AttributeEngine<Attributes>
 		_arcid,
 		_adep,
 		_iobdt,
 		_trafficKind,
 		_impactedOnly;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

      // This one empty set is shared by all five attribute engines, while each attribute gets its
      // own freshly created, empty contextual engine and optionality maps.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

                
      // Both string attributes use a string engine with all options null or false. iobdt wraps
      // DateTime's engine singleton in a ClassTypeEngine, trafficKind uses an EnumTypeEngine over
      // TrafficKind's engine, and impactedOnly uses a BooleanTypeEngine.
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _arcid = new AttributeEngine<Attributes>(Attributes.arcid, true, defaultEngine,
                                      contextualEngines, contextualOptionality, affectingContexts);
          
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _adep = new AttributeEngine<Attributes>(Attributes.adep, true, defaultEngine,
                                      contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);

      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _iobdt = new AttributeEngine<Attributes>(Attributes.iobdt, true, defaultEngine,
                                      contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(TrafficKind.Engine.instance);

      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _trafficKind = new AttributeEngine<Attributes>(Attributes.trafficKind, true, defaultEngine,
                                      contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new BooleanTypeEngine();

      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

      _impactedOnly = new AttributeEngine<Attributes>(Attributes.impactedOnly, true, defaultEngine,
                                      contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public FlightQuery create() {
      return new FlightQuery();
    }  
  }
}
