/*
 * Carries the outcome of a CDR expansion: an array of CdrDefinition, a country UnitHeader and a
 * BooleanStatus. Equality, validation, deep copy and delta computation all delegate per attribute
 * to the AttributeEngine fields of the shared Engine singleton, and every attribute is handled in
 * the same order: definitions, country unit, status. Validation and delta record each visited
 * object (or object pair) in the context they receive, so a graph that reaches the same object
 * twice is processed once and reuses the stored result. The Engine's attribute engines stay null
 * until its initialise has run.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.BooleanStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Model class without a superclass, so every attribute it compares, copies, validates or diffs is
 * one of its own three fields.
 */
public class CdrExpandResult
  implements ModelClass {
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId and used by deltaAttributes as the key for looking up a ClassDeltaPolicy
   * for this class.
   */
  public static final String TYPE_ID = "_env_rt_CdrExpandResult";
  private CdrDefinition[] _cdrDefinitions;
  private UnitHeader _countryUnit;
  private BooleanStatus _status;

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The delta identity is the object itself rather than any attribute value.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored, so every caller sees the same type id.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setCdrDefinitions(CdrDefinition[] _cdrDefinitions) {
    this._cdrDefinitions = _cdrDefinitions;
  }

  public CdrDefinition[] getCdrDefinitions() {
    return _cdrDefinitions;
  }

  public void setCountryUnit(UnitHeader _countryUnit) {
    this._countryUnit = _countryUnit;
  }

  public UnitHeader getCountryUnit() {
    return _countryUnit;
  }

  public void setStatus(BooleanStatus _status) {
    this._status = _status;
  }

  public BooleanStatus getStatus() {
    return _status;
  }

  /**
   * Returns 0 for every instance, which keeps hashing consistent with the content-based equals
   * even when attributes are changed after an instance is put in a hash collection.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
   * comparison is a deep one under a fresh IEM context.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o,
      		new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version assumed by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = 
    NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }

  /**
   * Unlike the other convenience overloads this one is not final, so subclasses may redirect it.
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o) {
	return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public CdrExpandResult copy() {
	return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identity short-circuits to true. Otherwise o must be a CdrExpandResult, and the three
   * attributes are compared in turn by their engines; && stops at the first mismatch, so later
   * attributes are not compared.
   */
  public boolean deepEquals(ComplexModelObject o,
		  EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof CdrExpandResult) {
      CdrExpandResult that = (CdrExpandResult) o;
      equals = Engine.instance._cdrDefinitions.deepEquals(
      		_cdrDefinitions, that._cdrDefinitions, context) &&
      	Engine.instance._countryUnit.deepEquals(_countryUnit,
    		that._countryUnit, context) &&
      	Engine.instance._status.deepEquals(_status,
    		that._status, context);
    }
    return equals;
  }

  /**
   * The object is marked visited before validateClass runs, so a nested reference back to it takes
   * the first branch instead of recursing again; the finished error is then stored for later
   * visits.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
	ClassTypeValidationError error = null;
	if (context.wasVisited(this)) {
	  error = (ClassTypeValidationError) context.getVisitedDetails(this);
	}
	else {
  	context.setVisited(this);
	  error = validateClass(context, version);
  	context.setVisitedDetails(this, error);
	}

    return error;
  }

  /**
   * isSupportedBy always returns true here, so error stays null and only attribute errors can
   * produce a result. The two null arguments mean no element-level or keyed errors are added.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
      emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Starts from null and lets AttributeEngine.add fold in each attribute's validation result in
   * declaration order.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._cdrDefinitions.
      validate(_cdrDefinitions, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._countryUnit.
      validate(_countryUnit, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._status.
      validate(_status, context, version));

    return errors;
  }

  /**
   * The copy is created empty and then filled through deepCopyAttributes with the same context, so
   * nested attributes share one copy context.
   */
  public CdrExpandResult deepCopy(CopyContext context) {
	CdrExpandResult copy = new CdrExpandResult();
  	deepCopyAttributes(copy, context);

  	return copy;
  }

  protected void deepCopyAttributes(CdrExpandResult copy,
  		CopyContext context) {
    // The casts are needed because the attribute engines return Object; each matches the engine
    // type set up in Engine.initialise.
    copy._cdrDefinitions = (CdrDefinition[]) Engine.instance._cdrDefinitions.deepCopy(_cdrDefinitions, context);
    copy._countryUnit = (UnitHeader) Engine.instance._countryUnit.deepCopy(_countryUnit, context);
    copy._status = (BooleanStatus) Engine.instance._status.deepCopy(_status, context);
  }

  /**
   * Results are cached per (this, o) identity pair. A null o yields a null-delta with left false
   * and right true. Differing type ids yield only a type-id delta; for example, an object whose
   * typeId is "_env_rt_EnRoute" gives left "_env_rt_CdrExpandResult" and right "_env_rt_EnRoute".
   * Matching type ids fall through to attribute comparison.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	if (context.wasVisited(identityPair)) {
	  delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
	}
	else {
  	context.setVisited(identityPair);
    if (o == null) {
      delta = new ClassTypeDelta();
      BooleanTypeDelta nullDelta = new BooleanTypeDelta();
      nullDelta.setLeft(Boolean.FALSE);
      nullDelta.setRight(Boolean.TRUE);
      delta.setNullDelta(nullDelta);
    }
    else if (!typeId().equals(o.typeId())) {
      delta = new ClassTypeDelta();
      StringTypeDelta typeIdDelta = new StringTypeDelta();
      typeIdDelta.setLeft(typeId());
      typeIdDelta.setRight(o.typeId());
      delta.setTypeIdDelta(typeIdDelta);
    }
    else {
      // The cast relies on the type ids having matched in the previous test.
      List<AttributeDelta> attributeDeltaList = deltaAttributes((CdrExpandResult) o, context);
      // A null list means no attribute differed, so delta stays null and the method reports no
      // change.
      if (attributeDeltaList != null) {
        delta = new ClassTypeDelta();
        delta.setTypeId(typeId());
        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        attributeDeltaList.toArray(attributeDeltas);
        delta.setAttributeDeltas(attributeDeltas);
      }
    }
	// Only non-null deltas are stored; an unchanged pair keeps just its visited mark.
	if (delta != null) {
	  context.setVisitedDetails(identityPair, delta);
	}
	}
    return delta;
  }

  /**
   * Without a policy for TYPE_ID, all three attributes are diffed with their default algorithm.
   * With a policy, only the attributes it contains are diffed, each with the algorithm the policy
   * assigns, and the rest are skipped entirely.
   */
  protected List<AttributeDelta> deltaAttributes(CdrExpandResult that,
		  DeltaContext context) {
    List<AttributeDelta> deltas = null;
  	ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
  			context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._cdrDefinitions.
      		delta(_cdrDefinitions, that._cdrDefinitions, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._countryUnit.
      		delta(_countryUnit, that._countryUnit, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._status.
      		delta(_status, that._status, context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.cdrDefinitions)) {
        TypeDeltaAlgorithm algorithm = classPolicy.
          getTypeDeltaAlgorithm(Attributes.cdrDefinitions);
        deltas = AttributeEngine.add(deltas, Engine.instance._cdrDefinitions.
          delta(_cdrDefinitions, that._cdrDefinitions, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.countryUnit)) {
        TypeDeltaAlgorithm algorithm = classPolicy.
          getTypeDeltaAlgorithm(Attributes.countryUnit);
        deltas = AttributeEngine.add(deltas, Engine.instance._countryUnit.
          delta(_countryUnit, that._countryUnit, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.status)) {
        TypeDeltaAlgorithm algorithm = classPolicy.
          getTypeDeltaAlgorithm(Attributes.status);
        deltas = AttributeEngine.add(deltas, Engine.instance._status.
          delta(_status, that._status, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Names the attributes for the AttributeEngines and for delta policies. Every constant reports
   * support for any version.
   */
  public static enum Attributes implements Versioned {
    cdrDefinitions,
    countryUnit,
    status;
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Always true, so validateClass never reports an unsupported version for this class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Singleton holding one AttributeEngine per attribute. The instance methods above read these
   * public fields directly.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(CdrExpandResult.class,
                                                             false, false);
    public AttributeEngine<Attributes> _cdrDefinitions;
    public AttributeEngine<Attributes> _countryUnit;
    public AttributeEngine<Attributes> _status;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Builds one engine per attribute. Each attribute gets its own empty contextual maps, while a
     * single affectingContexts set is passed to all three.
     */
    protected void initialise() {
      super.initialise();
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The definitions are an array whose elements are validated, copied and diffed as
      // CdrDefinition class instances.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CdrDefinition.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _cdrDefinitions = new AttributeEngine<Attributes>(Attributes.cdrDefinitions,
        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(UnitHeader.Engine.instance);
      // Fresh maps are created so the country unit engine does not share contextual entries with
      // the definitions engine.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _countryUnit = new AttributeEngine<Attributes>(Attributes.countryUnit,
        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(BooleanStatus.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _status = new AttributeEngine<Attributes>(Attributes.status,
        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public CdrExpandResult create() {
      return new CdrExpandResult();
    }
  }
}
