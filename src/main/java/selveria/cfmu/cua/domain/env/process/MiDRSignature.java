/*
 * Holds a signature made of an array of MiDRLiveUpdate objects and a drId string, and implements
 * deep equality, deep copy, validation and delta for it. Each of these runs through the two
 * attribute engines that the shared Engine instance builds in initialise, so those engines must
 * exist before any instance method uses them. Validation and delta mark each object, or pair of
 * objects, in their context before working and return the stored result on a later visit.
 * Overloads without a context create an IEM context, and overloads without a version use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.process;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MiDRSignature implements ModelClass 
{
	private static final long serialVersionUID = 1L;

	/** 
	 * For internal EM use only.
	 */
	public static final String TYPE_ID = "_env_process_MiDRSignature";

	/** 
	 * For internal EM use only.
	 */
	public String typeId()
	{
		return TYPE_ID;
	}
	
	/** 
	 * For internal EM use only.
	 */
	public Object deltaId()
	{
		return this;
	}

	/** 
	 * For internal EM use only.
	 */
	public String typeId(Class<?> invokerClass)
	{
		// The invoking class is ignored; the answer is the same type id that typeId() gives.
		return typeId();
	}

	/**
	 * Constant names match the attribute fields and are the keys a ClassDeltaPolicy is asked about
	 * in deltaAttributes.
	 */
	public enum Attributes implements Versioned
	{
		liveUpdates, 
		drId;

		public boolean isSupportedBy(final NMVersion version)
		{
			return true;
		}
	};
	
	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	public static class Engine extends ClassEngine
	{
		/**
		 * Shared engine whose attribute engines every equals, copy, validate and delta call on
		 * this class reads; the two false flags are passed as isAbstract and isFinal.
		 */
		public static final Engine instance = new Engine(MiDRSignature.class, false, false);

		/**
		 * Null until initialise assigns them; MiDRSignature reads both through Engine.instance.
		 */
		public AttributeEngine<Attributes> _liveUpdates;
		public AttributeEngine<Attributes> _drId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			// Superclass setup runs first, before the attribute engines are created.
			super.initialise();	

			// create validation errors data
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// create the rest of the attribute engines
			TypeEngine defaultEngine = null;
			// Reused for each attribute in turn; each attribute gets its own fresh maps, while
			// affectingContexts is one set shared by both.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

			// initialise _liveUpdates attribute engine
			defaultEngine = new ArrayTypeEngine
			(
				null,
				null,
				false,
				false,
				false,
				false,
				new ClassTypeEngine(MiDRLiveUpdate.Engine.instance)
			);
						
			// No contextual engine or optionality is registered for liveUpdates; only the array
			// engine above, whose elements use the MiDRLiveUpdate class engine, is given.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
			// the new AttributeEngine
			_liveUpdates = new AttributeEngine<Attributes>
			(
				Attributes.liveUpdates, 
				true,
				defaultEngine,
				contextualEngines,
				contextualOptionality, 
				affectingContexts
			);

			// initialise _drId attribute engine
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
						
			// The same holds for drId, whose only engine is the IEM string engine above.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
			// the new AttributeEngine
			_drId = new AttributeEngine<Attributes>
			(
				Attributes.drId, 
				true,
				defaultEngine,
				contextualEngines,
				contextualOptionality, 
				affectingContexts
			);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public MiDRSignature create() 
		{
			// Builds an empty instance with both attributes null.
			return new MiDRSignature();
		}
	}

	// Reference | attribute-1
	private MiDRLiveUpdate[] _liveUpdates;

	/**
	 * Returns <i>liveUpdates</i>.
	 *
	 * @return <i>liveUpdates</i>.
	 */
	public MiDRLiveUpdate[] getLiveUpdates()
	{
		// Returns the stored array itself, so changes to its elements show in this object.
		return _liveUpdates;
	}

	/**
	 * Sets values for <i>liveUpdates</i>.
	 *
	 * @param liveUpdates value of <i>liveUpdates</i>.
	 */
	public void setLiveUpdates(MiDRLiveUpdate[] liveUpdates)
	{
		// Keeps the caller's array as given, without copying; null is accepted.
		this._liveUpdates = liveUpdates;
	}

	// Attribute | attribute-2
	private String _drId;

	/**
	 * Returns <i>drId</i>.
	 *
	 * @return <i>drId</i>.
	 */
	public String getDrId()
	{
		return _drId;
	}

	/**
	 * Sets values for <i>drId</i>.
	 *
	 * @param drId value of <i>drId</i>.
	 */
	public void setDrId(String drId)
	{
		this._drId = drId;
	}

	//---------------------------------------------------------------------------
	//------------------------------ ComplexModelObject methods -----------------
	//---------------------------------------------------------------------------

	/**
	 * Overrides the hashCode.
	 */
	@Override
	public int hashCode()
	{
		// A constant for every instance, so objects that deepEquals treats as equal always share a
		// hash code whatever their attribute values.
		int code = 0;

		return code;
	}
	
	/**
	 * Overrides the equals.
	 */
	@Override
	public final boolean equals(final Object o)
	{
		// Any ComplexModelObject is passed on, but deepEquals returns true only for the same
		// reference or an equal MiDRSignature.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		else
		{
			return false;
		}
	}

	/**
	 * Default version for the validate overloads that take none.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0} );
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role) 
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(String role, final NMVersion version) 
	{
		// Uses the IEM model and the default validation context.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		// Starts from a fresh IEM DeltaContext, so no pair cached by another comparison is reused.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public MiDRSignature copy() 
	{
		// Deep copy with a fresh IEM CopyContext; deepCopy and deepCopyAttributes do the work.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/** {@inheritDoc} */
	public boolean deepEquals(final ComplexModelObject o, EqualsContext context)
	{
		// The same reference is equal at once; otherwise only a MiDRSignature is compared,
		// attribute by attribute.
		boolean equals = (this == o);

		if (!equals && (o instanceof MiDRSignature))
		{
			final MiDRSignature that = (MiDRSignature)o;
			
			// The && stops at the first attribute that differs, so drId is compared only once
			// liveUpdates match.
			equals =
				Engine.instance._liveUpdates.deepEquals(this._liveUpdates, that._liveUpdates, context) 
				&& Engine.instance._drId.deepEquals(this._drId, that._drId, context) 
				;
		}

		return equals;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(ValidateContext context, final NMVersion version) 
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
		
		// An object already seen in this context returns its stored error, so a cycle of
		// references does not validate it again.
		if (context.wasVisited(this)) 
		{
			error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marked before validating so that re-entry through its own attributes hits the branch
			// above.
			context.setVisited(this);
			
			error = validateClass(context, version);
			
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}

	/**
	 * Performs the validation at class level. 
	 * Particular instances of this method can be overwritten in other classes to add or change some particular type of validations.
	 * 
	 * @param context The {@link ValidateContext}.
	 * @param version The {@link NMVersion}
	 * 
	 * @return A {@link selveria.cfmu.common.iem.validation.ClassTypeValidationError} instance.
	 */	
	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(ValidateContext context, final NMVersion version)
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
		
		// isSupportedBy here returns true for any version; a subclass that overrides it makes this
		// branch record the unsupported version.
		if (!isSupportedBy(version) )
		{
			error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String [] emElementErrorsStr = null;
		java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;
		// Combines the class-level error, possibly null, with the attribute errors under this type
		// id; no element or keyed errors are passed.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}	
	
	/**
	 * Performs the validation at attribute level. 
	 * 
	 * @param context The {@link ValidateContext}.
	 * @param version The {@link NMVersion}
	 * 
	 * @return A list of {@link AttributeValidationError} instances.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		
		// Each attribute engine validates its value for the given context and version;
		// AttributeEngine.add gathers the results into a list that starts as null.
		errors = AttributeEngine.add(errors, Engine.instance._liveUpdates.validate((MiDRLiveUpdate[])_liveUpdates, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._drId.validate((String)_drId, context, version));
				
		return errors;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MiDRSignature deepCopy(CopyContext context)
	{
		// Created directly and then filled by deepCopyAttributes, which a subclass can extend for
		// its own fields.
		MiDRSignature copy = new MiDRSignature();
		
		deepCopyAttributes(copy, context);

		return copy; 
	}

	/**
	 * Copies the attributes values from this model object to the given one.
	 * 
	 * @param copy the target object into which the attributes will be copied.
	 * @param context the context to deep copy.
	 */
	protected void deepCopyAttributes(MiDRSignature copy, CopyContext context)
	{		
		// Each value is copied by its own attribute engine with the shared context.
		copy._liveUpdates = (MiDRLiveUpdate[]) Engine.instance._liveUpdates.deepCopy(this._liveUpdates, context);
		copy._drId = (String) Engine.instance._drId.deepCopy(this._drId, context);	
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override		
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already compared in this context returns its stored delta.
		if (context.wasVisited(identityPair) )
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marked before comparing so that a cycle back to the same pair ends in the branch
			// above.
			context.setVisited(identityPair);

			// This side is never null, so left FALSE and right TRUE record that only the other
			// object is null.
			if (o == null) 
			{
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()) ) 
			{
				// Different type ids end the comparison at the type id; attributes are not
				// compared.
				delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Matching type ids are what admit the cast; a null list leaves delta null.
				// Example: equal liveUpdates with drId "A" against "B" gives a one-entry list if
				// the string engine reports the change, wrapped in a ClassTypeDelta carrying this
				// type id.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((MiDRSignature)o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()]; 
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as the pair's details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Computes the Delta for each attribute.
	 * 
	 * @param o The MiDRSignature to compare.
	 * @param context The {@link DeltaContext}.
	 * 
	 * @return A list of {@link AttributeDelta} instances.
	 */
	protected List<AttributeDelta> deltaAttributes(MiDRSignature o, DeltaContext context)
	{		
		List<AttributeDelta> deltas = null;
		
		// The policy found under this class's type id decides which attributes are compared.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			// No policy: both attributes are compared through the delta overload that takes no
			// algorithm.
			deltas = AttributeEngine.add(deltas, Engine.instance._liveUpdates.delta((MiDRLiveUpdate[])_liveUpdates, (MiDRLiveUpdate[])o._liveUpdates, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._drId.delta((String)_drId, (String)o._drId, context));
		}
		else
		{
			// With a policy, only the attributes it lists are compared, each with the algorithm it
			// gives; for a policy naming only drId, a changed liveUpdates array yields no delta.
			if (classPolicy.containsAttribute(Attributes.liveUpdates))
			{
				TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.liveUpdates); 
				deltas = AttributeEngine.add(deltas, Engine.instance._liveUpdates.delta((MiDRLiveUpdate[])_liveUpdates, (MiDRLiveUpdate[])o._liveUpdates, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.drId))
			{
				TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.drId); 
				deltas = AttributeEngine.add(deltas, Engine.instance._drId.delta((String)_drId, (String)o._drId, algorithm, context));
			}
		}
		
		return deltas;
	}
}
