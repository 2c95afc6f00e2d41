/*
 * Models a reply that carries an array of scenario attributes, with equality, copying, validation
 * and delta computation built on a per-attribute engine. The nested Engine singleton builds that
 * engine in initialise: an array engine whose elements go through the ScenarioAttributes class
 * engine. Each instance method first runs the superclass version for the inherited attributes. It
 * then passes the array field through Engine.instance._scenarioAttributes. Validation and delta
 * record visited objects in their context, so a reference cycle stops rather than recursing
 * without end.
 */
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A reply carrying scenario attributes.
 */
public class DbrRetrieveScenarioAttributes
		extends Reply {
	
  private static final long serialVersionUID = 1L;
  
  /** The type id for this class.      */
  public static final String TYPE_ID = "_atfcm_DbrRetrieveScenarioAttributes";

	/**
	 * Array of scenario attributes.
	 */
	  private ScenarioAttributes[] _scenarioAttributes;

  @Override
  public String typeId() {
  	return TYPE_ID;
  }
  
  @Override
  public Object deltaId() {
      // The object itself serves as its delta identity, so deltas are keyed by object identity
      // rather than by any attribute value.
      return this;
  }
  
  @Override
  public String typeId(Class<?> invokerClass) {
      String typeId = null;
      // Calls made from this class or from its direct superclass resolve to this type id. Any
      // other invoker class is resolved by the superclass's own lookup.
      if (invokerClass == DbrRetrieveScenarioAttributes.class ||
          invokerClass == DbrRetrieveScenarioAttributes.class.getSuperclass()) {
          typeId = TYPE_ID;
      } else {
          typeId = super.typeId(invokerClass);
      }
      return typeId;
  }

  /**
   * Set a new value for {@code scenarioAttributes}.
   * @param scenarioAttributes The new value for {@code scenarioAttributes}.
   */
  public void setScenarioAttributes(ScenarioAttributes[] scenarioAttributes) {
    // Stores the given array reference as is; later changes to that array are seen by this object.
    this._scenarioAttributes = scenarioAttributes;
  }

	/**
   * Return the value of {@code scenarioAttributes}.
   * @return The value of {@code scenarioAttributes}.
   */
  public ScenarioAttributes[] getScenarioAttributes() {
  	return _scenarioAttributes;
  }

	@Override
	public int hashCode() {
		// The hash comes from the superclass alone, so the scenario attributes array does not
		// affect it.
		int code = super.hashCode();
		return code;
	}

  @Override
  public DbrRetrieveScenarioAttributes copy() {
    // A plain copy is a deep copy made in the IEM exchange model context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
    
	@Override
	public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
		// Identity short-circuits the comparison. Otherwise the superclass attributes must match
		// and the type must fit before the cast, and only then are the arrays compared through the
		// engine.
		boolean equals = (this == other);
		if (!equals
				&& super.deepEquals(other, context)
				&& other instanceof DbrRetrieveScenarioAttributes) {
			final DbrRetrieveScenarioAttributes that = 
			    (DbrRetrieveScenarioAttributes)other;
			equals =
			  Engine.instance._scenarioAttributes.
			   deepEquals(this._scenarioAttributes, that._scenarioAttributes, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context,
	                                         final NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked visited before its own validation runs. A cycle that leads back
		// here during validation therefore reads the stored details instead of validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
	  }
	  return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context,
	                                                 final NMVersion version) {
	  final ClassTypeValidationError error = super.validateClass(context, version);
	  
		final List<AttributeValidationError> attributeValidationErrorList =
				validateAttributes(context, version);
		
		// This class adds no element-level or keyed validation errors, so both are passed to
		// ClassTypeEngine.add as null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, 
                               emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,
	                                                          final NMVersion version) {
		// Starts as null and is combined with the array's validation result by
		// AttributeEngine.add.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(
		           errors,
		           Engine.instance._scenarioAttributes.validate(
		             this._scenarioAttributes, context, version));
		return errors;
	}
	
	@Override
	public DbrRetrieveScenarioAttributes deepCopy(CopyContext context) {
		final DbrRetrieveScenarioAttributes copy = new DbrRetrieveScenarioAttributes();
		// Copying goes through the deepCopyAttributes chain, so superclass attributes are copied
		// into the new object before the array is.
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(final DbrRetrieveScenarioAttributes copy,
	                                  final CopyContext context) {
	  super.deepCopyAttributes(copy, context);

	 	// The engine's copy result has to be cast back to the array type before it is assigned.
	 	copy._scenarioAttributes = (ScenarioAttributes[])
	 	  Engine.instance._scenarioAttributes.deepCopy(this._scenarioAttributes, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
	  ClassTypeDelta delta = null;
	  // Visits are keyed by the ordered pair of objects, so comparing the same two objects again
	  // inside one delta run reuses the first result.
	  final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
	  if (context.wasVisited(identityPair)) {
	    delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
	  } else {
  	  context.setVisited(identityPair);
  	  // A null counterpart is recorded only as a null delta: this side is present (left false) and
  	  // the other is null (right true).
  	  if (other == null) {
  	    delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(other.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(other.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        final List<AttributeDelta> attributeDeltaList =
          deltaAttributes((DbrRetrieveScenarioAttributes)other, context);

        // If deltaAttributes returns null, no ClassTypeDelta is built and the method returns null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored, but the pair stays marked visited either way.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final DbrRetrieveScenarioAttributes other,
                                                 final DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(other, context);
    
    // Without a policy for this type, the array is compared with the engine's default algorithm.
    // With a policy, the array is compared only if the policy lists it, and then with the
    // algorithm the policy gives.
    final ClassDeltaPolicy classPolicy =
      context.getPolicy(DbrRetrieveScenarioAttributes.TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas,
                 Engine.instance._scenarioAttributes.delta(
                   this._scenarioAttributes,
                   other._scenarioAttributes,
                   context));
    } else {

    	if (classPolicy.containsAttribute(Attributes.scenarioAttributes)) {
    		final TypeDeltaAlgorithm algorithm =
					  classPolicy.getTypeDeltaAlgorithm(Attributes.scenarioAttributes);
    		deltas = AttributeEngine.add(deltas,
                   Engine.instance._scenarioAttributes.delta(
                     this._scenarioAttributes,
                     other._scenarioAttributes,
                     algorithm,
                     context));
    	}
    }
    return deltas;
  }
	
	/**
	 * Lists the two inherited attributes, timeStamp and error, together with this class's array.
	 * Every constant reports support for any version.
	 */
	public enum Attributes implements Versioned {
		timeStamp,
		error,
		/**
		 * Array of scenario attributes.
		 */
		scenarioAttributes;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	public static class Engine extends Reply.Engine {
		/**
		 * Built when the class is loaded, with both the abstract and final flags false.
		 */
		public final static Engine instance = 
		  new Engine(DbrRetrieveScenarioAttributes.class, false, false);
		
    public AttributeEngine<
             Attributes> _scenarioAttributes;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		@SuppressWarnings({"unchecked", "rawtypes"})
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = 
					new HashSet<ValidationContext>();
			  // The array engine delegates each element to the ScenarioAttributes class engine.
			  TypeEngine defaultEngine = 
			    new ArrayTypeEngine(
	          0, null, false, false,
	          false, false,
	          new ClassTypeEngine(ScenarioAttributes.Engine.instance));
			  // Both per-context maps are left empty, as is the set of affecting contexts, before
			  // they are handed to the attribute engine.
			  Map<ValidationContext, TypeEngine> contextualEngines = 
			    new HashMap<ValidationContext, TypeEngine>();
			  Map<ValidationContext, AttributePresence> contextualOptionality =
			    new HashMap<ValidationContext, AttributePresence>();
			    
				_scenarioAttributes = new AttributeEngine<Attributes>(
					Attributes.scenarioAttributes,
				  false,
				  defaultEngine,
				  contextualEngines,
				  contextualOptionality,
				  affectingContexts);

		}

		@Override
		public DbrRetrieveScenarioAttributes create() {
			// Returns a new reply whose scenario attributes array has not been set.
			return new DbrRetrieveScenarioAttributes();
		}

	}
}
