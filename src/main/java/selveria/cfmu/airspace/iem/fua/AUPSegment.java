/*
 * Holds five lists of allocation entries and plugs them into the exchange-model engine. Two lists
 * are entered manually: CDROpeningClosure entries and RSAAllocation entries. Three are computed:
 * implicit CDRs, merged CDRs and implicit RSAs. Equality, copying, validation and delta
 * computation all walk the five lists in the same fixed order, and each list is handed to its
 * AttributeEngine on the singleton Engine.instance. Validation and delta both record visited
 * objects in their context, so a segment reached twice in one pass returns the stored result. The
 * overloads without a context build a fresh IEM context, and validation then uses the fixed
 * CURRENT_VERSION.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public class AUPSegment
	implements ModelClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * Type identifier returned by typeId(). It is also the key used to look up a ClassDeltaPolicy
	 * in deltaAttributes.
	 */
	public static final String TYPE_ID = "airspace_fua_AUPSegment";
	/**
	 * Any of the five list fields may be null. The setters store the given reference as it is, and
	 * the getters return that same reference, so changes a caller makes to a list are seen by this
	 * segment.
	 */
	private List<CDROpeningClosure> _manualCDRs;
	private List<RSAAllocation> _manualRSAs;
	private List<CDROpeningClosure> _computedImplicitCDRs;
	private List<CDROpeningClosure> _computedMergedCDRs;
	private List<RSAAllocation> _computedImplicitRSAs;

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The segment itself serves as its delta identity.
	 */
	@Override
	public Object deltaId()
	{
		return this;
	}

	/**
	 * The invoker class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	public void setManualCDRs(List<CDROpeningClosure> _manualCDRs)
	{
		this._manualCDRs = _manualCDRs;
	}

	public List<CDROpeningClosure> getManualCDRs()
	{
		return this._manualCDRs;
	}

	public void setManualRSAs(List<RSAAllocation> _manualRSAs)
	{
		this._manualRSAs = _manualRSAs;
	}

	public List<RSAAllocation> getManualRSAs()
	{
		return this._manualRSAs;
	}

	public void setComputedImplicitCDRs(List<CDROpeningClosure> _computedImplicitCDRs)
	{
		this._computedImplicitCDRs = _computedImplicitCDRs;
	}

	public List<CDROpeningClosure> getComputedImplicitCDRs()
	{
		return this._computedImplicitCDRs;
	}

	public void setComputedMergedCDRs(List<CDROpeningClosure> _computedMergedCDRs)
	{
		this._computedMergedCDRs = _computedMergedCDRs;
	}

	public List<CDROpeningClosure> getComputedMergedCDRs()
	{
		return this._computedMergedCDRs;
	}

	public void setComputedImplicitRSAs(List<RSAAllocation> _computedImplicitRSAs)
	{
		this._computedImplicitRSAs = _computedImplicitRSAs;
	}

	public List<RSAAllocation> getComputedImplicitRSAs()
	{
		return this._computedImplicitRSAs;
	}

	/**
	 * Returns 0 for every instance. A constant hash stays consistent with equals, which compares
	 * list contents rather than references.
	 */
	public int hashCode()
	{
		int code = 0;
		return code;
	}

	/**
	 * Any ComplexModelObject goes to deepEquals under a fresh IEM context; other objects,
	 * including null, give false. deepEquals is true only for the same reference, or for another
	 * AUPSegment whose five lists all match.
	 */
	public final boolean equals(Object o)
	{
		if ((o instanceof ComplexModelObject))
		{
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Default version for the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT, then continues
	 * in validate(ValidateContext, NMVersion).
	 */
	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(
			new ValidateContext(
			ExchangeModelType.IEM, 
			ValidationContext.DEFAULT,
			role), 
			version
		);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * Uses a fresh IEM DeltaContext, so no visited pairs carry over from earlier comparisons.
	 */
	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public AUPSegment copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The result starts true only for the same reference. Otherwise the lists are compared in
		// declaration order, and && stops at the first list that differs. Any object that is not
		// an AUPSegment, and not this one, gives false.
		boolean equals = this == o;
		if (!equals && (o instanceof AUPSegment))
		{
			AUPSegment that = (AUPSegment)o;
			equals = AUPSegment.Engine.instance._manualCDRs.deepEquals(this._manualCDRs, that._manualCDRs, context) && 
					AUPSegment.Engine.instance._manualRSAs.deepEquals(this._manualRSAs, that._manualRSAs, context) && 
					AUPSegment.Engine.instance._computedImplicitCDRs.deepEquals(this._computedImplicitCDRs, that._computedImplicitCDRs, context) && 
					AUPSegment.Engine.instance._computedMergedCDRs.deepEquals(this._computedMergedCDRs, that._computedMergedCDRs, context) && 
					AUPSegment.Engine.instance._computedImplicitRSAs.deepEquals(this._computedImplicitRSAs, that._computedImplicitRSAs, context);
		}
		return equals;
	}

	/**
	 * The segment is marked visited before validateClass runs. If attribute validation leads back
	 * to this segment, the nested call takes the visited branch and returns whatever details are
	 * stored at that moment, so it does not recurse again. The finished error, which may be null,
	 * is then stored for later visits in the same context.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if(context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Combines an optional unsupported-version error with the per-attribute errors through
	 * ClassTypeEngine.add. This class adds no element-level or named errors, so those two
	 * arguments stay null.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// For an unsupported version the error records version.format(3). Attribute validation
		// still runs after that.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}	List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), 
			error, 
			attributeValidationErrorList, 
			emElementErrorsStr, 
			validationErrorsStr);
	}

	/**
	 * errors starts as null, and each list's result is folded in with AttributeEngine.add in
	 * declaration order.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, AUPSegment.Engine.instance._manualCDRs.validate(this._manualCDRs, context, version));
		errors = AttributeEngine.add(errors, AUPSegment.Engine.instance._manualRSAs.validate(this._manualRSAs, context, version));
		errors = AttributeEngine.add(errors, AUPSegment.Engine.instance._computedImplicitCDRs.validate(this._computedImplicitCDRs, context, version));
		errors = AttributeEngine.add(errors, AUPSegment.Engine.instance._computedMergedCDRs.validate(this._computedMergedCDRs, context, version));
		errors = AttributeEngine.add(errors, AUPSegment.Engine.instance._computedImplicitRSAs.validate(this._computedImplicitRSAs, context, version));
		return errors;
	}

	/**
	 * Creates an empty segment and fills it with copies of the five lists. The one context is
	 * shared by all five list copies.
	 */
	@Override
	public AUPSegment deepCopy(CopyContext context)
	{
		AUPSegment copy = new AUPSegment();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * The casts restore the typed list fields from what the attribute engines' deepCopy returns.
	 * It is protected, so a subclass copy can reuse it.
	 */
	protected void deepCopyAttributes(AUPSegment copy, CopyContext context)
	{
		copy._manualCDRs = (List<CDROpeningClosure>) AUPSegment.Engine.instance._manualCDRs.deepCopy(this._manualCDRs, context);
		copy._manualRSAs = (List<RSAAllocation>) AUPSegment.Engine.instance._manualRSAs.deepCopy(this._manualRSAs, context);
		copy._computedImplicitCDRs = (List<CDROpeningClosure>) AUPSegment.Engine.instance._computedImplicitCDRs.deepCopy(this._computedImplicitCDRs, context);
		copy._computedMergedCDRs = (List<CDROpeningClosure>) AUPSegment.Engine.instance._computedMergedCDRs.deepCopy(this._computedMergedCDRs, context);
		copy._computedImplicitRSAs = (List<RSAAllocation>) AUPSegment.Engine.instance._computedImplicitRSAs.deepCopy(this._computedImplicitRSAs, context);
	}

	/**
	 * Returns null when nothing differs between this segment and o.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Visited tracking is keyed on the (this, o) pair, so the same segment compared with
		// different partners is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null partner produces only a null-delta, left FALSE and right TRUE; attribute
			// deltas are not computed.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
			// Different type ids give only a type-id delta: left is TYPE_ID and right is
			// o.typeId(). Attributes are not compared, so the cast below is reached only when the
			// type ids match.
			if (!typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
				else
				{
					List<AttributeDelta> attributeDeltaList = deltaAttributes((AUPSegment) o, context);
					// A null list means no attribute differed, which leaves delta null.
					if(attributeDeltaList != null)
					{
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only non-null deltas are stored. For an equal pair, nothing is recorded beyond the
			// visited mark.
			if(delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Without a policy for TYPE_ID, all five lists are compared with their default algorithm. With
	 * a policy, only the attributes it contains are compared, each with the TypeDeltaAlgorithm the
	 * policy supplies. For example, a policy holding only manualRSAs ignores differences in the
	 * other four lists.
	 */
	protected List<AttributeDelta> deltaAttributes(AUPSegment that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if(classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._manualCDRs.delta(this._manualCDRs, that._manualCDRs, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._manualRSAs.delta(this._manualRSAs, that._manualRSAs, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._computedImplicitCDRs.delta(this._computedImplicitCDRs, that._computedImplicitCDRs, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._computedMergedCDRs.delta(this._computedMergedCDRs, that._computedMergedCDRs, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._computedImplicitRSAs.delta(this._computedImplicitRSAs, that._computedImplicitRSAs, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.manualCDRs))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(
					Attributes.manualCDRs);
				deltas = AttributeEngine.add(deltas, Engine.instance._manualCDRs.delta(this._manualCDRs, that._manualCDRs, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.manualRSAs))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(
					Attributes.manualRSAs);
				deltas = AttributeEngine.add(deltas, Engine.instance._manualRSAs.delta(this._manualRSAs, that._manualRSAs, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.computedImplicitCDRs))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(
					Attributes.computedImplicitCDRs);
				deltas = AttributeEngine.add(deltas, Engine.instance._computedImplicitCDRs.delta(this._computedImplicitCDRs, that._computedImplicitCDRs, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.computedMergedCDRs))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(
					Attributes.computedMergedCDRs);
				deltas = AttributeEngine.add(deltas, Engine.instance._computedMergedCDRs.delta(this._computedMergedCDRs, that._computedMergedCDRs, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.computedImplicitRSAs))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(
					Attributes.computedImplicitRSAs);
				deltas = AttributeEngine.add(deltas, Engine.instance._computedImplicitRSAs.delta(this._computedImplicitRSAs, that._computedImplicitRSAs, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * The constants match the five list attributes. They serve as keys in ClassDeltaPolicy lookups
	 * and as the identifiers given to each AttributeEngine.
	 */
	public enum Attributes
		implements Versioned
	{
		manualCDRs, manualRSAs, computedImplicitCDRs, computedMergedCDRs, computedImplicitRSAs;

		/**
		 * Each attribute is supported by any version.
		 */
		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	/**
	 * Accepts every version.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * Singleton engine for AUPSegment. Its five attribute engine fields are assigned in
	 * initialise, not in the constructor, so they stay null until initialise has run.
	 */
	public static class Engine
		extends ClassEngine
	{
		/**
		 * The two false flags are passed to ClassEngine as isAbstract and isFinal.
		 */
		public static final Engine instance = new Engine(AUPSegment.class, false, false);
		public AttributeEngine<Attributes> _manualCDRs;
		public AttributeEngine<Attributes> _manualRSAs;
		public AttributeEngine<Attributes> _computedImplicitCDRs;
		public AttributeEngine<Attributes> _computedMergedCDRs;
		public AttributeEngine<Attributes> _computedImplicitRSAs;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			// The superclass initialisation runs before any attribute engine is built.
			super.initialise();
			// All five attribute engines share this one affectingContexts set. Each engine gets
			// its own empty contextual-engine map and optionality map.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// Each attribute is a list whose elements are handled by their class's own engine. The
			// three CDR lists use CDROpeningClosure.Engine and the two RSA lists use
			// RSAAllocation.Engine.
			TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CDROpeningClosure.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_manualCDRs = new AttributeEngine(Attributes.manualCDRs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			TypeEngine defaultEngine1 = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RSAAllocation.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_manualRSAs = new AttributeEngine(Attributes.manualRSAs, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			TypeEngine defaultEngine2 = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CDROpeningClosure.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_computedImplicitCDRs = new AttributeEngine(Attributes.computedImplicitCDRs, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
			TypeEngine defaultEngine3 = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CDROpeningClosure.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_computedMergedCDRs = new AttributeEngine(Attributes.computedMergedCDRs, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
			TypeEngine defaultEngine4 = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RSAAllocation.Engine.instance));
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_computedImplicitRSAs = new AttributeEngine(Attributes.computedImplicitRSAs, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);
		}

		/**
		 * Factory for an empty segment whose five lists are all null.
		 */
		@Override
		public AUPSegment create()
		{
			return new AUPSegment();
		}
	}
}
