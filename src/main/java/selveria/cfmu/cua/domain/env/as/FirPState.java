package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * FIR Volume Partial State
 */
public class FirPState extends PirState
{

	/**
	 * The serialVersionUID
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * The unique type ID
	 */
	public static final String TYPE_ID = "_env_as_FirPState";


	/**
	 * Attribute accessor
	 *
	 * @return the attribute value
	 */
	public String typeId()
	{
		return TYPE_ID;
	}


	/**
	 * Returns the object delta unique ID
	 *
	 * @return the object delta unique ID
	 */
	public Object deltaId()
	{
		// Delta identity is the object reference itself, so two equal but distinct instances count
		// as different delta participants.
		return this; // unique object delta identifier
	}


	/**
	 * Returns the type ID for the model object instance
	 *
	 * @param invokerClass the class providing the type ID
	 * @return the type ID
	 */
	public String typeId(Class<?> invokerClass)
	{
		// Answers TYPE_ID both for this class and for its direct superclass, so a lookup made for
		// PirState on a FirPState instance still yields this class's ID. Any other invoker class
		// is resolved up the superclass chain.
		return ( invokerClass == FirPState.class || invokerClass == FirPState.class.
				getSuperclass() ) ? TYPE_ID : super.typeId(invokerClass);
	}


	//-------------------------------------------------------------------------------
	// Class Attributes
	//-------------------------------------------------------------------------------


	/**
	 * FIR Volume reference
	 */
	private EnvObjectHeader _partOf;

	/**
	 * The controlling units
	 */
	private UnitHeader[] _controllingUnits;


	//-------------------------------------------------------------------------------
	// Accessors
	//-------------------------------------------------------------------------------

	/**
	 * Mutator for the part of
	 *
	 * @param partOf the part of
	 */
	public void setPartOf(EnvObjectHeader partOf)
	{
		this._partOf = partOf;
	}


	/**
	 * Accessor for the part of
	 *
	 * @return the part of
	 */
	public EnvObjectHeader getPartOf()
	{
		return _partOf;
	}


	/**
	 * Mutator for the controlling units
	 *
	 * @param controllingUnits the controlling units
	 */
	public void setControllingUnits(UnitHeader[] controllingUnits)
	{
		this._controllingUnits = controllingUnits;
	}


	/**
	 * Accessor for the controlling units
	 *
	 * @return the controlling units
	 */
	public UnitHeader[] getControllingUnits()
	{
		return _controllingUnits;
	}


	public int hashCode()
	{
		// Only the superclass hash is used; the part-of reference and the controlling units of
		// this class never contribute to it.
		int code = super.hashCode();
		return code;
	}


	/**
	 * Returns a deep clone of this object
	 *
	 * @return deep clone
	 */
	public FirPState copy()
	{
		// A fresh IEM copy context is created per call, so nothing visited in an earlier copy is
		// shared with this one.
		return (FirPState) deepCopy(new CopyContext( ExchangeModelType.IEM ));
	}


	//-------------------------------------------------------------------------------
	// Equality Functions
	//-------------------------------------------------------------------------------


	/**
	 * Performs a deep equality test of this object against the given one (including all
	 * its attributes)
	 *
	 * @param o       the other object to test
	 * @param context the current context
	 * @return TRUE if the objects are equal; FALSE otherwise
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference is equal at once, without consulting the superclass. Otherwise the
		// superclass must agree and the other object must be a FirPState; if either check fails
		// the result stays false.
		boolean equals = (this == o);
		if( !equals && super.deepEquals(o, context) )
		{
			if( o instanceof FirPState )
			{
				FirPState that = (FirPState) o;

				// check equality of each aggregated attribute
				equals = true;
				// Short-circuits: once the part-of reference differs, the controlling units are
				// not compared.
				equals = equals && Engine.instance._partOf.
						deepEquals( this._partOf, that._partOf, context );
				equals = equals && Engine.instance._controllingUnits.deepEquals(
						this._controllingUnits, that._controllingUnits, context );
			}
		}
		return equals;
	}


	//-------------------------------------------------------------------------------
	// Validation Functions
	//-------------------------------------------------------------------------------


	/**
	 * Validates this object
	 *
	 * @param context the validation context command
	 * @param version the current NMVersion
	 * @return the errors, if any, found in this object
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// The object is marked visited before its attributes are validated, so a cycle leading
		// back here returns the stored details instead of recursing without end. A stored result
		// of null means no error was found.
		if( context.wasVisited(this) )
		{
			// use previously cached value
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// mark current processing
			context.setVisited(this);

			// process current object
			error = validateClass(context, version);

			// add new error to cache
			context.setVisitedDetails(this, error);
		}
		return error;
	}


	/**
	 * Dispatch method to complete the validation process
	 *
	 * @param context the current context
	 * @param version the current NMVersion
	 * @return the errors, if any, found in this object
	 */
	protected ClassTypeValidationError
	validateClass(ValidateContext context, NMVersion version)
	{
		// Errors on inherited attributes are merged with this class's attribute errors into a
		// single class-level error.
		ClassTypeValidationError error = super.validateClass(context, version);

		// validate all attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version );

		String[] emElementErrorsStr = null; // never any error on a complex object itself
		Map<String, List<ValidationError>> validationErrorsStr = null; // never any error
		// on a complex object itself

		// create the class type error
		return ClassTypeEngine.add(
				typeId(), error, attributeValidationErrorList,
				emElementErrorsStr, validationErrorsStr );
	}


	/**
	 * Validates the attributes of this object
	 *
	 * @param context the current context
	 * @param version the current NMVersion
	 * @return a list of attribute validation error (or null if none)
	 */
	private List<AttributeValidationError>
	validateAttributes(ValidateContext context, NMVersion version)
	{
		// Starts as null and stays null when neither attribute reports an error. Part-of is
		// validated before the controlling units.
		List<AttributeValidationError> errors = null;

		// validate each aggregated attribute
		errors = AttributeEngine.add(
				errors, Engine.instance._partOf.validate( _partOf, context, version ) );
		errors = AttributeEngine.add(
				errors, Engine.instance._controllingUnits.validate(
						_controllingUnits, context, version ) );

		return errors;
	}


	//-------------------------------------------------------------------------------
	// Copy Functions
	//-------------------------------------------------------------------------------


	/**
	 * Copies this object using the copy context as a helper
	 *
	 * @param context the copy context
	 * @return the deep copied object
	 */
	public FirPState deepCopy(CopyContext context)
	{
		FirPState copy = new FirPState();
		// The superclass copies its attributes onto this same instance before this class adds its
		// own.
		deepCopyAttributes(copy, context);
		return copy;
	}


	/**
	 * Copies this object attributes onto the given one using the copy context as a helper
	 *
	 * @param copy    the object to copy onto
	 * @param context the copy context
	 */
	protected void deepCopyAttributes(FirPState copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);

		// copy each aggregated attribute
		copy._partOf = (EnvObjectHeader) Engine.instance._partOf.
				deepCopy( _partOf, context );
		copy._controllingUnits = (UnitHeader[]) Engine.instance._controllingUnits.
				deepCopy( _controllingUnits, context );
	}


	//-------------------------------------------------------------------------------
	// Delta Functions
	//-------------------------------------------------------------------------------


	/**
	 * Calculates the delta of this object against a given one using a given context
	 *
	 * @param obj     the other object
	 * @param context the current context
	 * @return the delta (or null if none)
	 */
	public ClassTypeDelta delta(ModelObject obj, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// check if the given object has already been visited (ie involved in a
		// previous delta)
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
		// The cache is keyed by the pair of references, not by value. The pair is marked before
		// any attribute delta is computed, so a cycle reaching the same pair again stops here.
		if( context.wasVisited(identityPair) )
		{
			// use previously cached value
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			// mark current processing
			context.setVisited(identityPair);

			// compute delta
			if( obj == null )
			{
				// generate null delta
				delta = new ClassTypeDelta();
				// This side is present and the other is null, so left is false and right is true.
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if( !typeId().equals( obj.typeId() ) )
			{
				// generate type ID delta
				delta = new ClassTypeDelta();
				// Differing type IDs end the comparison here, and no attribute is compared.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( obj.typeId() );
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// This cast to FirPState relies on the type IDs being equal.
				List<AttributeDelta> attributeDeltaList = deltaAttributes(
						(FirPState) obj, context );
				// A null list means no attribute differs; then no delta is created and null is
				// returned.
				if( attributeDeltaList != null )
				{
					// create new delta and add deltas
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId() );
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.
							size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// set delta in cache
			if( delta != null )
			{
				// Only non-null deltas are stored. A pair with no difference stays marked visited
				// without stored details.
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}


	/**
	 * Dispatch method to complete the variance calculation process
	 *
	 * @param obj     the object to compare this one with
	 * @param context the delta context command
	 * @return the delta (or null if none)
	 */
	protected List<AttributeDelta> deltaAttributes(FirPState obj, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		// Deltas of inherited attributes come first in the list.
		deltas = super.deltaAttributes(obj, context);

		// The policy is looked up by this class's TYPE_ID. With no policy, both attributes are
		// compared using their default algorithms. With a policy, only the attributes it names are
		// compared, each with the algorithm it assigns, and the others are skipped.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// compute delta of each aggregated attribute

			deltas = AttributeEngine.add(
					deltas, Engine.instance._partOf.delta(
							this._partOf, obj._partOf, context ) );
			deltas = AttributeEngine.add(
					deltas, Engine.instance._controllingUnits.delta(
							this._controllingUnits, obj._controllingUnits, context ) );
		} else {
			// compute delta of each aggregated attribute accordingly with the policy
			if ( classPolicy.containsAttribute(Attributes.partOf) ) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
						Attributes.partOf );
				deltas = AttributeEngine.add(deltas, Engine.instance._partOf.
						delta( _partOf, obj._partOf, algorithm, context ) );
			}
			if ( classPolicy.containsAttribute(Attributes.controllingUnits) ) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
						Attributes.controllingUnits );
				deltas = AttributeEngine.add(deltas, Engine.instance._controllingUnits.
						delta( _controllingUnits, obj._controllingUnits,
								algorithm, context ) );
			}
		}

		return deltas;
	}


	//-------------------------------------------------------------------------------
	// Object Class Tests
	//-------------------------------------------------------------------------------


	/**
	 * Enumeration listing all class attributes names
	 */
	public static enum Attributes implements Versioned
	{


		/**
		 * Delegating affectation to super class
		 */
		period,
		capacities,
		name,
		note,
		skipIn,
		skipOut,
		displayName,
		spaceBlocks,
		crossBorderDCTAllowed,
		maxVFRFlightLevel,
		nasId,
		airspaceIndicator,


		/**
		 * FIR Volume reference
		 */
		partOf,
		/**
		 * The controlling units
		 */

		controllingUnits;


		/**
		 * Tests whether this attribute is supported by the given NM version
		 *
		 * @param version the required version
		 * @return true when this attribute is supported by the given version; false
		 *         otherwise
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute is reported as supported by every NM version.
			return true;
		}

	}


	/**
	 * Tests whether this class is supported by the given NM version
	 *
	 * @param version the required version
	 * @return true when this class is supported by the given version; false otherwise
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		// The class is reported as supported by every NM version.
		return true;
	}


	/////////////////////////////////////////////////////////////////////////////////
	// Engine Inner Class
	/////////////////////////////////////////////////////////////////////////////////


	/**
	 * Engine aggregating all the class TypeEngine processors
	 */
	public static class Engine extends PirState.Engine
	{

		/**
		 * The unique Engine instance
		 */
		public static final Engine instance = new Engine(FirPState.class, false, false);


		/**
		 * FIR Volume reference
		 */
		public AttributeEngine<Attributes> _partOf;

		/**
		 * The controlling units
		 */
		public AttributeEngine<Attributes> _controllingUnits;


		/**
		 * Protected constructor reachable by sub classes
		 *
		 * @param type       the type processed by this TypeEngine
		 * @param isAbstract true if the processed type can't be instantiated; False
		 *                   otherwise
		 * @param isFinal    True if the processed type can't be inherited; False
		 *                   otherwise
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}


		/**
		 * Initialises this Engine
		 */
		protected void initialise()
		{
			// The superclass engines are initialised first, so the inherited attribute engines
			// exist before this class's engines are added.
			super.initialise();

			// create the engine for this object

			// create the engine dedicated to the EnvObjectHeader class as aggregated
			// type

			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// Part-of is handled as a single EnvObjectHeader object through that class's own
			// engine.
			TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines =
					new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality =
					new HashMap<ValidationContext, AttributePresence>();
			_partOf = new AttributeEngine(
					Attributes.partOf, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts );


			// create an array of ClassTypeEngine dedicated to the UnitHeader class as
			// aggregated type
			defaultEngine = new ArrayTypeEngine(
							null, null, false, false, false, false,
					new ClassTypeEngine( UnitHeader.Engine.instance ) );
			// New maps are created for the second attribute, but the affectingContexts set passed
			// to it is the same object given to the part-of engine.
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// The controlling units use an array engine that applies the UnitHeader class engine
			// to each element.
			_controllingUnits = new AttributeEngine(
					Attributes.controllingUnits, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts );
		}


		/**
		 * Creates an instance of the processed type
		 *
		 * @return an instance of the processed type
		 */
		public FirPState create()
		{
			// A new instance starts with both attributes null.
			return new FirPState();
		}


	}


}// end of class FirPState
