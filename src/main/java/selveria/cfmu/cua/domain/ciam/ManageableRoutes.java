/*
 * Holds two arrays of route headers, one for opening routes and one for closing routes, and gives
 * them model-engine behaviour for equality, copying, validation and delta computation. The nested
 * Engine builds one attribute engine per array. Every instance method forwards per-attribute work
 * to Engine.instance, so an attribute's field and its engine must be changed together. validate
 * and delta mark each visited object or pair in their context before descending. The convenience
 * overloads create a fresh IEM context, so callers build one themselves only to share state across
 * calls.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.RouteHeader;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Both route arrays start null; nothing here requires either to be set before validate, copy or
 * delta is called.
 */
public class ManageableRoutes implements ModelClass {
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId, compared against o.typeId() in delta, and used as the key for the
	 * delta-policy lookup. Changing it changes which policy applies, and an object still carrying
	 * the old id would be reported as a type difference.
	 */
	public static final String TYPE_ID = "_ciam_ManageableRoutes";

	/**
	 * The model engine for this class.
	 */
	public static class Engine extends ClassEngine {
		/**
		 * The single shared engine; deepEquals, validateAttributes, deepCopyAttributes and
		 * deltaAttributes all reach the attribute engines through this instance.
		 */
		public static final Engine instance = new Engine(ManageableRoutes.class, false, false);
		/**
		 * Assigned only in initialise, so it is null until initialise has run.
		 */
		public AttributeEngine<Attributes> _openingRoutes;
		public AttributeEngine<Attributes> _closingRoutes;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/**
		 * Builds each attribute engine from an array engine whose elements use RouteHeader's
		 * engine. Each attribute gets its own contextual maps, both left empty here, while one
		 * affectingContexts set is passed to both attributes.
		 */
		protected void initialise() {
			super.initialise();

			// Only this one set is created, and both attribute engines receive it.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RouteHeader.Engine.instance));
			contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_openingRoutes =
				new AttributeEngine(Attributes.openingRoutes, true, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);

			// A new array engine and new maps are built for closingRoutes instead of reusing the
			// opening ones, so the two attributes never share engine or map objects.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RouteHeader.Engine.instance));
			contextualEngines =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
			contextualOptionality =
				new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_closingRoutes =
				new AttributeEngine(Attributes.closingRoutes, true, defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);
		}

		@Override
		public ManageableRoutes create() {
			return new ManageableRoutes();
		}
	}

	/**
	 * Setters and getters store and return the caller's array reference without copying it, so
	 * later changes to that array show up in this object.
	 */
	private RouteHeader[] _openingRoutes;
	private RouteHeader[] _closingRoutes;

	public ManageableRoutes() {}

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// Uses the instance itself as its delta identity.
		return this;
	}

	/**
	 * The invokerClass argument is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return TYPE_ID;
	}

	public void setOpeningRoutes(RouteHeader[] openingRoutes1) {
		this._openingRoutes = openingRoutes1;
	}

	public RouteHeader[] getOpeningRoutes() {
		return _openingRoutes;
	}

	public void setClosingRoutes(RouteHeader[] closingRoutes1) {
		this._closingRoutes = closingRoutes1;
	}

	public RouteHeader[] getClosingRoutes() {
		return _closingRoutes;
	}

	public int hashCode() {
		// Every instance hashes to 0. This stays consistent with equals whatever the arrays hold,
		// because any two equal objects then share a hash.
		int code = 0;
		return code;
	}

	/**
	 * equals(Object) and hashCode() are final.
	 * 
	 * Clients requiring a custom behaviour can use the deepEquals(ComplexModelObject, EqualsContext) method.
	 */
	public final boolean equals(Object o) {
		boolean equals = false;
		// Null and any non-ComplexModelObject give false. Otherwise the comparison runs in a new
		// IEM context, so no visited state from other calls carries over.
		if (o instanceof ComplexModelObject) {
			equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return equals;
	}

	/**
	 * The version used by the validate overloads that take none.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Builds an IEM context with the DEFAULT validation context and the given role, then goes
		// through the visited-tracking overload.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public ManageableRoutes copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Clients requiring a custom behaviour can override this method.
	 * 
	 * This implementation checks for identity before calling the deepEquals on the attributes of the class.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuits to true. The instanceof test also accepts subclasses. Because &&
		// is used, closing routes are not compared once the opening routes differ.
		boolean equals = this == o;
		if (!equals && o instanceof ManageableRoutes) {
			ManageableRoutes that = (ManageableRoutes) o;
			equals =
				Engine.instance._openingRoutes.deepEquals(this._openingRoutes, that._openingRoutes, context)
					&& Engine.instance._closingRoutes.deepEquals(this._closingRoutes, that._closingRoutes, context);
		}
		return equals;
	}

	/**
	 * Validates this instance against the given version; an instance already visited in the context returns its recorded result.
	 * 
	 * @param context
	 *            the validation context information.
	 * @param version
	 *            the version to validate against.
	 * 
	 * @return the validation error, or null if there is none
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			// A repeat visit returns the recorded error and does not validate again.
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marked before validateClass runs. A reference back to this object met during
			// attribute validation therefore takes the branch above instead of recursing, and at
			// that point setVisitedDetails has not yet stored anything.
			context.setVisited(this);

			error = validateClass(context, version);

			// The result is recorded even when it is null, so a later visit reads back the same
			// outcome.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The version error is kept, and attribute errors are still collected below.
		// ClassTypeEngine.add then merges both into one result.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class has no element-level or extra validation errors, so both are passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The list is passed through each attribute's add in turn, opening routes before closing
		// routes.
		errors = AttributeEngine.add(errors, Engine.instance._openingRoutes.validate(_openingRoutes, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._closingRoutes.validate(_closingRoutes, context, version));
		return errors;
	}

	/**
	 * Returns a copy of this object, with the attributes copied by their engines.
	 * 
	 * This method should not be called directly. Use the <code>copy</code> method instead to create a copy of an object.
	 * 
	 * @param context
	 *            the copy context applied to all included objects.
	 * @return a copy of this object.
	 */
	@Override
	public ManageableRoutes deepCopy(CopyContext context) {
		ManageableRoutes copy = new ManageableRoutes();
		// The new copy's fields start null and each is overwritten by its engine's copy, with the
		// same context used for both.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(ManageableRoutes copy, CopyContext context) {
		copy._openingRoutes = (RouteHeader[]) Engine.instance._openingRoutes.deepCopy(this._openingRoutes, context);
		copy._closingRoutes = (RouteHeader[]) Engine.instance._closingRoutes.deepCopy(this._closingRoutes, context);
	}

	/**
	 * Returns a delta representing the differences between this object and the specified object.
	 * 
	 * <p/>
	 * This method should not be called directly. Client should instead use the delta method.
	 * 
	 * @param o
	 *            the model object to compare.
	 * @param context
	 *            The context holding the runtime information for the delta-ing of the specified objects.
	 * @return a delta between this object and object o. null will be returned if there are no differences between the objects.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Keys the visited record on this pair, so comparing the same two objects again in one
		// context reuses the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null other object gives only a null-state delta, FALSE on the left and TRUE on the
			// right, with no attribute comparison.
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
				// Equal type ids are taken to mean o is a ManageableRoutes for this cast.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ManageableRoutes) o, context);
				// A null list means no attribute differed, so delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored. An equal pair is marked visited, but no details are
			// recorded for it.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(ManageableRoutes that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// Without a policy for TYPE_ID, both attributes are compared with their engines' own
		// delta.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas =
				AttributeEngine
					.add(deltas, Engine.instance._openingRoutes.delta(this._openingRoutes, that._openingRoutes, context));
			deltas =
				AttributeEngine
					.add(deltas, Engine.instance._closingRoutes.delta(this._closingRoutes, that._closingRoutes, context));
		} else {
			// With a policy, an attribute it does not contain is skipped entirely. For example, a
			// policy holding only openingRoutes yields no delta for closing routes even when they
			// differ.
			if (classPolicy.containsAttribute(Attributes.openingRoutes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.openingRoutes);
				deltas =
					AttributeEngine.add(deltas, Engine.instance._openingRoutes.delta(this._openingRoutes, that._openingRoutes,
						algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.closingRoutes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.closingRoutes);
				deltas =
					AttributeEngine.add(deltas, Engine.instance._closingRoutes.delta(this._closingRoutes, that._closingRoutes,
						algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * The constants name the attributes for the engines and the delta policy. isSupportedBy
	 * returns true for every constant and every version.
	 */
	public enum Attributes implements Versioned {
		openingRoutes, closingRoutes;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

	/**
	 * Returns true for any version, so validateClass adds no unsupported-version error for this
	 * class.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

}
