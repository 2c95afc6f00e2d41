/*
 * Query model object carrying two attributes, a string identifier handled by an airspace-id
 * typedef engine and a DateTime. Equality, validation, deep copy and delta computation each call
 * the Query superclass first and then hand each attribute to its own AttributeEngine. Those
 * per-attribute engines live on the singleton Engine.instance, which is created in a static block
 * and whose attribute engines are assigned in initialise. Validation and delta results are stored
 * in the caller's context, so a repeat visit of the same object, or of the same pair of objects,
 * returns the stored result instead of computing it again.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class DbqAuaOtmv extends selveria.cfmu.cua.domain.atfcm.Query{
	private static final long serialVersionUID = 1L;

	/**
	 * Identifier returned by typeId and used as the key for looking up a class-specific delta
	 * policy in deltaAttributes.
	 */
	public final static String TYPE_ID = "_atfcm_DbqAuaOtmv";

	public DbqAuaOtmv() {
	  // Public constructor.
	}

  public String typeId(){ 
    return TYPE_ID; 
  }

  @Override
  public Object deltaId() {
      // Delta bookkeeping identifies this object by its own reference, not by any of its attribute
      // values.
      return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Reports TYPE_ID when asked on behalf of this class or its direct superclass Query; for any
    // other invoker, such as a class further up the hierarchy, the superclass decides.
    return ((invokerClass == DbqAuaOtmv.class) ||
            (invokerClass == DbqAuaOtmv.class.getSuperclass()))
           ? TYPE_ID : super.typeId(invokerClass);
  }
    
  public void setNonClusteredAuaOrClusterId( String nonClusteredAuaOrClusterId) {
    _nonClusteredAuaOrClusterId = nonClusteredAuaOrClusterId;
  }

	public String getNonClusteredAuaOrClusterId() {
		return _nonClusteredAuaOrClusterId;
	}

  
	private String _nonClusteredAuaOrClusterId;

    
  public void setApplicabilityDateTime( DateTime applicabilityDateTime) {
    _applicabilityDateTime = applicabilityDateTime;
  }

	public DateTime getApplicabilityDateTime() {
		return _applicabilityDateTime;
	}

  
	private DateTime _applicabilityDateTime;

    
	/**
	 * Only the superclass hash is used and neither attribute of this class is mixed in, so two
	 * objects that differ only in these fields hash the same.
	 */
	public int hashCode() {
		int code = super.hashCode();

		return code;
	}

  /**
   * Convenience entry point that performs a full deep copy under an IEM copy context.
   */
  public DbqAuaOtmv copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once; otherwise the superclass must agree before this
		// class's fields are compared, and an object that is not a DbqAuaOtmv leaves the result
		// false.
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, context)) {
			if (o instanceof DbqAuaOtmv) {
				final DbqAuaOtmv that = (DbqAuaOtmv) o;

				// Each attribute is compared through its engine; because of the &&, the date-time
				// is not compared once the identifiers already differ.
				equals =
                  (Engine.instance._nonClusteredAuaOrClusterId.deepEquals(this._nonClusteredAuaOrClusterId,
                    that._nonClusteredAuaOrClusterId, context)) &&
                  (Engine.instance._applicabilityDateTime.deepEquals(this._applicabilityDateTime,
                    that._applicabilityDateTime, context));
			}
		}

		return equals;
	}

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;

      // A context that has already seen this object returns the stored details, so a shared or
      // cyclic reference is validated only once per context.
      if (context.wasVisited(this)) {
        error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else {
          // The object is marked visited before validateClass runs, so a reference cycle leading
          // back here takes the branch above instead of recursing without end.
          context.setVisited(this);
          error = validateClass(context, version);

          context.setVisitedDetails(this, error);
      }

      return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version) {
      // Superclass errors come first and are then merged with this class's attribute errors under
      // this type id.
      ClassTypeValidationError error = super.validateClass(context, version);

      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // This type contributes no element-level or extra named validation errors, so null is passed
      // for both.
      final String[] emElementErrorsStr = null;
      final java.util.Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      error = ClassTypeEngine.add(typeId(), error,
          attributeValidationErrorList,
          emElementErrorsStr,
          validationErrorsStr);

      return error;
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                            final NMVersion version) {
    // Starts null, and each AttributeEngine.add call folds in one attribute's result, the
    // identifier first and then the date-time.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, 
        Engine.instance._nonClusteredAuaOrClusterId.validate(_nonClusteredAuaOrClusterId,
            context, version));
        
    errors = AttributeEngine.add(errors, 
        Engine.instance._applicabilityDateTime.validate(_applicabilityDateTime,
            context, version));
        
    return errors;
  }

	public DbqAuaOtmv deepCopy(CopyContext context) {
		// The new object is filled by deepCopyAttributes, a protected hook that subclasses can
		// extend.
		DbqAuaOtmv copy = new DbqAuaOtmv();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(DbqAuaOtmv copy,
			CopyContext context) {
		// Inherited Query fields are copied before this class's own, each through its attribute
		// engine with the same context.
		super.deepCopyAttributes(copy, context);

    copy._nonClusteredAuaOrClusterId = (String)
        Engine.instance._nonClusteredAuaOrClusterId.deepCopy(this._nonClusteredAuaOrClusterId,
            context);

    copy._applicabilityDateTime = (DateTime)
        Engine.instance._applicabilityDateTime.deepCopy(this._applicabilityDateTime,
            context);
  }

	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) 
	{
    ClassTypeDelta delta = null;
      
    // The visited key is the ordered pair (this, o), so comparing a with b and b with a are
    // tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) 
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else 
    {
      context.setVisited(identityPair);

      // A null other object yields a delta holding only a BooleanTypeDelta with left FALSE and
      // right TRUE; no attributes are compared.
      if (o == null)
      {
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // When the type ids differ, only the pair of ids is recorded and no attribute comparison
        // is attempted.
        delta = new ClassTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();
          
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The type ids match, so the cast to this class holds and the attribute deltas decide the
        // result.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqAuaOtmv)o, context);

        // When the list is null the delta stays null, and null is what the method returns in that
        // case.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
              
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }
        
      // Only a non-null delta is stored as details; a null result leaves the pair marked visited
      // with nothing recorded.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DbqAuaOtmv that,
      DeltaContext context)
  {
    // Inherited attribute deltas come first, and this class's deltas are appended after them.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

    // With no policy registered under TYPE_ID, every attribute is compared with its engine's
    // default delta. With a policy, only the attributes it names are compared, each with the
    // algorithm it supplies; for example, a policy holding only applicabilityDateTime skips the
    // identifier entirely.
    if (classPolicy == null)
    {
      deltas =
          AttributeEngine.add(deltas, Engine.instance._nonClusteredAuaOrClusterId.delta(
          	   this._nonClusteredAuaOrClusterId, that._nonClusteredAuaOrClusterId, context));
          
      deltas =
          AttributeEngine.add(deltas, Engine.instance._applicabilityDateTime.delta(
          	   this._applicabilityDateTime, that._applicabilityDateTime, context));
          
    }
    else
    {          
      if (classPolicy.containsAttribute(Attributes.nonClusteredAuaOrClusterId))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nonClusteredAuaOrClusterId);
          
        deltas =
            AttributeEngine.add(deltas, Engine.instance._nonClusteredAuaOrClusterId.delta(
                this._nonClusteredAuaOrClusterId, that._nonClusteredAuaOrClusterId, algorithm, context));
      }
          
      if (classPolicy.containsAttribute(Attributes.applicabilityDateTime))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicabilityDateTime);
          
        deltas =
            AttributeEngine.add(deltas, Engine.instance._applicabilityDateTime.delta(
                this._applicabilityDateTime, that._applicabilityDateTime, algorithm, context));
      }
          
    }
    return deltas;
  }

	/**
	 * Attribute keys used by the engines and by delta policies; isSupportedBy returns true for
	 * every version, so both attributes apply under every NMVersion.
	 */
	public enum Attributes implements Versioned {
    	nonClusteredAuaOrClusterId, 
    	applicabilityDateTime; 

		public boolean isSupportedBy(NMVersion version) { return true; }
	}

	public boolean isSupportedBy(NMVersion version) { return true; }

	/**
	 * Per-type metadata singleton; its public attribute engines are what the instance methods
	 * above reach through Engine.instance.
	 */
	public static class Engine extends Query.Engine {

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();

			// One affectingContexts set is shared by both attribute engines, while each engine
			// gets its own new, empty contextual maps.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

      {
          // The identifier is handled by a typedef engine over AirspaceIdEngine, so its
          // validation, copy and delta follow that type.
          defaultEngine = 
          			new TypedefTypeEngine(AirspaceIdEngine.instance);
          contextualEngines = new HashMap<ValidationContext, TypeEngine>();
          contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

          _nonClusteredAuaOrClusterId = new AttributeEngine<Attributes>(Attributes.nonClusteredAuaOrClusterId,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);
      }

      {
          // The date-time attribute is treated as a nested class value through DateTime's own
          // engine.
          defaultEngine = 
          			new ClassTypeEngine(DateTime.Engine.instance);
          contextualEngines = new HashMap<ValidationContext, TypeEngine>();
          contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

          _applicabilityDateTime = new AttributeEngine<Attributes>(Attributes.applicabilityDateTime,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);
      }
		}
    
    public final static Engine instance;
	
	public AttributeEngine<Attributes> _nonClusteredAuaOrClusterId;
		public AttributeEngine<Attributes> _applicabilityDateTime;
		static {
			// Created once during class initialisation, describing a concrete, non-final type.
			instance = new Engine(DbqAuaOtmv.class, false, false);
		}

    /**
     * Factory returning a new instance whose two attributes are null.
     */
    public DbqAuaOtmv create() {
      return new DbqAuaOtmv();
    }
    
  }
}
