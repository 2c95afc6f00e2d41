/*
 * Holds a query period and a last-update time on top of the parent Query, and supplies deep copy,
 * deep equality, validation and difference (delta) operations for them. Each operation first runs
 * the parent class's version and then handles the two fields through per-attribute engines. Those
 * engines live on the singleton Engine, which builds them in initialise. Validation results are
 * cached per object and delta results per compared pair in the caller's context, so shared or
 * cyclic references are processed once. A delta policy registered under this type id can narrow
 * which attributes are compared and choose the algorithm for each.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Query for the ATFCM situation over a query period.
 **/
public class DbqAtfcmSituation extends selveria.cfmu.cua.domain.atfcm.Query {
  /*****
	GENERATED CODE DECLARATIONS - START...
  *****/
  private static final long serialVersionUID = 1L;

  /*****
	GENERATED CODE DECLARATIONS - END...
  *****/

  /*****
  	GENERATED CONSTANTS - START...
  *****/
  public static final String TYPE_ID = "_atfcm_DbqAtfcmSituation";
  /*****
  	GENERATED CONSTANTS - END...
  *****/

  /*****
  	GENERATED GETTERS AND SETTERS - START...
  *****/
  public String typeId() {
    // Returns the same string as TYPE_ID; delta compares these strings to decide whether two
    // objects are of the same type.
    return "_atfcm_DbqAtfcmSituation";
  }

  public Object deltaId() {
    // The instance itself serves as its delta identity, not a value built from its fields.
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    // Invoked with this class or its direct superclass, e.g. Query.class, the result is
    // "_atfcm_DbqAtfcmSituation"; any other invoker class is resolved by the parent's
    // implementation.
    return (invokerClass == DbqAtfcmSituation.class || invokerClass == DbqAtfcmSituation.class.getSuperclass() ? "_atfcm_DbqAtfcmSituation" : super.typeId(invokerClass));
  }

  public void setQueryPeriod(final selveria.cfmu.cua.domain.atfcm.QueryPeriod newValue) {
    _queryPeriod = newValue;
  }

  public selveria.cfmu.cua.domain.atfcm.QueryPeriod getQueryPeriod() {
    return _queryPeriod;
  }

  public void setLastUpdate(final selveria.cfmu.cua.domain.DateTime newValue) {
    _lastUpdate = newValue;
  }

  public selveria.cfmu.cua.domain.DateTime getLastUpdate() {
    return _lastUpdate;
  }

  /*****
  	GENERATED GETTERS AND SETTERS - END...
  *****/

  /*****
  	FROM COMPLEX MODEL OBJECT WITHOUT REPOSITORY - START...
  *****/
  public int hashCode() {
    // Only the superclass hash is used, so two instances that differ only in query period or last
    // update hash alike.
    int code = super.hashCode();
	return code;
  }

  public DbqAtfcmSituation copy()
  {
    // Performs a full deep copy, using a fresh copy context for the IEM exchange model type.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext ec) {
    // The same reference is equal without any field comparison.
    boolean equals = (this == o);

    // The parent's fields are compared before the type check; only a DbqAtfcmSituation gets its
    // own fields compared, and anything else leaves the result false.
    if (!equals && super.deepEquals(o, ec) && o instanceof DbqAtfcmSituation) {
      DbqAtfcmSituation that = (DbqAtfcmSituation)o;
      // The query period is compared first, so a mismatch there skips the last-update comparison.
      equals =
      Engine.instance._queryPeriod.deepEquals(_queryPeriod, that._queryPeriod, ec) &&
      Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, ec);
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // Results are cached per object in the context, so an object reached twice in one pass is
    // validated once and later visits get the stored result.
    if (context.wasVisited(this)) {
	  error = (ClassTypeValidationError) context.getVisitedDetails(this);
	}
	else {
      // Marking the object visited before its attributes are validated stops a reference cycle
      // leading back here from recursing without end.
      context.setVisited(this);

      error = validateClass(context, version);

      // The result is stored even when it is null.
      context.setVisitedDetails(this, error);
	}

	return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)	{
    // Parent-level errors and this class's attribute errors are merged into one error tagged with
    // this type id; the element-error array and the validation-error map are null for this class.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)	{
    List<AttributeValidationError> errors = null;

    // The list starts as null and each attribute's result is merged in through
    // AttributeEngine.add, query period before last update.
    errors = AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));

    return errors;
  }
  public DbqAtfcmSituation deepCopy(CopyContext context) {
	// The new instance is filled field by field in deepCopyAttributes, not through a constructor.
	DbqAtfcmSituation copy = new DbqAtfcmSituation();

	deepCopyAttributes(copy, context);

	return copy;
  }

  protected void deepCopyAttributes(DbqAtfcmSituation copy, CopyContext context) {
    // Parent fields are copied first; each field here is then deep-copied by its attribute engine
    // and cast back to the field's type.
    super.deepCopyAttributes(copy, context);

    copy._queryPeriod = (QueryPeriod) Engine.instance._queryPeriod.deepCopy(_queryPeriod, context);
    copy._lastUpdate = (DateTime) Engine.instance._lastUpdate.deepCopy(_lastUpdate, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext deltaContext) {
    ClassTypeDelta delta = null;

    // The pair of this object and o keys the cache, so comparing the same two objects again in one
    // delta run returns the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (deltaContext.wasVisited(identityPair)) {
	  delta = (ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);
	}
	else {
      // The pair is recorded before attributes are compared, so a cycle that reaches the same pair
      // again does not recompute it endlessly.
      deltaContext.setVisited(identityPair);

      // Against null, the delta carries only a null flag going from false on this side to true on
      // the other side.
      if (o == null) {
	    delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
	  }
	  else if (!typeId().equals(o.typeId())) {
	    // With differing type ids only the two ids are reported, e.g. "_atfcm_DbqAtfcmSituation"
	    // on the left and the other object's id on the right; attributes are not compared.
	    delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
	  }
	  else {
		// Matching type ids make the cast valid; a null attribute list leaves delta null.
		List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqAtfcmSituation)o, deltaContext);
		if (attributeDeltaList != null) {
		  delta = new ClassTypeDelta();
		  delta.setTypeId(typeId());
		  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		  attributeDeltaList.toArray(attributeDeltas);
		  delta.setAttributeDeltas(attributeDeltas);
		}
	  }

      // Only a non-null delta is stored as the pair's details.
      if (delta!=null) deltaContext.setVisitedDetails(identityPair, delta);
	}

	return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DbqAtfcmSituation that, DeltaContext deltaContext) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, deltaContext);
    // The policy is looked up by this class's TYPE_ID; without one both attributes are compared
    // with their engine's default algorithm.
    ClassDeltaPolicy classPolicy = deltaContext.getPolicy(TYPE_ID);
    if(classPolicy==null) {
       deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, deltaContext));
       deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, deltaContext));
    }
    else {
       // With a policy, an attribute is compared only if the policy lists it, using the algorithm
       // the policy gives for it.
       if(classPolicy.containsAttribute(Attributes.queryPeriod)) {
         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
         deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(_queryPeriod, that._queryPeriod, algorithm, deltaContext));
       }
       if(classPolicy.containsAttribute(Attributes.lastUpdate)) {
         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
         deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, algorithm, deltaContext));
       }
    }

    return deltas;
  }

  /**
   * Names the attributes for the engines and for delta policy lookups; every constant reports
   * support for every version.
   */
  public static enum Attributes implements Versioned {
    queryPeriod ,
    lastUpdate ;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Every version is reported as supporting this class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  /*****
  	FROM COMPLEX MODEL OBJECT WITHOUT REPOSITORY - END...
  *****/

  private QueryPeriod _queryPeriod;
  /**
   * These fields are read directly on other instances by deepEquals, deepCopyAttributes and
   * deltaAttributes, not only through the accessors.
   */
  private DateTime    _lastUpdate;

public static class Engine extends selveria.cfmu.cua.domain.atfcm.Query.Engine
  {
    /**
     * The single engine that every instance method above reaches through Engine.instance.
     */
    public static final Engine instance = new Engine(DbqAtfcmSituation.class, false, false);

    /**
     * These stay null until initialise assigns them, so the instance methods above depend on
     * initialise having run.
     */
    public AttributeEngine<Attributes> _queryPeriod;
    public AttributeEngine<Attributes> _lastUpdate;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
	  super(type, isAbstract, isFinal);
    }

    protected void initialise()
    {
	  super.initialise();

	  // The one affectingContexts set is shared by both attribute engines, while each engine gets
	  // its own empty contextual-engine and optionality maps.
	  HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
	  // Each attribute's default engine wraps the singleton engine of the field's class,
	  // QueryPeriod here and DateTime below.
	  TypeEngine defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod, false, defaultEngine,
													contextualEngines, contextualOptionality, affectingContexts);
										defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _lastUpdate = new AttributeEngine<Attributes>(Attributes.lastUpdate, false, defaultEngine,
													contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * The new instance has both fields null.
     */
    public DbqAtfcmSituation create()
    {
      return new DbqAtfcmSituation();
    }
  }
}
