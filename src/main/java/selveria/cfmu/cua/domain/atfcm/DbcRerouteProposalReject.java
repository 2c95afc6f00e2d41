/*
 * Holds a query message with two attributes, an optional originator and a reroute-rejection slot
 * command, and hands each attribute's equality, validation, copying and delta work to attribute
 * engines kept on the static Engine singleton. Validation and delta both record each object or
 * object pair in their context before working, so an object graph that reaches the same object
 * again reuses the stored result. The attribute engines are assigned only in Engine.initialise, so
 * they stay null until the base engine has run that step.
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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

public class DbcRerouteProposalReject extends Query {

	private static final long serialVersionUID = 1L;
	/**
	 * Identifier returned by typeId, and also the key used to fetch this class's delta policy in
	 * deltaAttributes.
	 */
	public static final String TYPE_ID = "_atfcm_DbcRerouteProposalReject";


	@Override
	public String typeId() { return TYPE_ID; }


	@Override
	public Object deltaId() { return this; }

	@Override
	public String typeId(Class<?> invokerClass) {
		String typeIdentifier;
		// Callers that pass this class or its direct superclass get this type's identifier, and
		// any other class is resolved by the superclass; for example, typeId(Query.class) returns
		// TYPE_ID.
		if (invokerClass == DbcRerouteProposalReject.class || invokerClass == DbcRerouteProposalReject.class.getSuperclass()) {
			typeIdentifier = TYPE_ID;
		} else {
			typeIdentifier = super.typeId(invokerClass);
		}
		return typeIdentifier;
	}


	/**
	 * Keys that name each attribute when building attribute engines and when asking a delta policy
	 * which attributes to compare; every constant reports support for all versions.
	 */
	public enum Attributes implements Versioned {

		optionalOriginator,
		slotCommand;

		@Override
		public boolean isSupportedBy(NMVersion version){
			boolean isSupportedBy = true;
			return isSupportedBy;
		}
	}
	/**
	 * Both fields start null and are compared, validated, copied and diffed only through the
	 * matching attribute engine in Engine.
	 */
	private OptionalOriginator _optionalOriginator;
	private CasRerouteRejection _slotCommand;

	public void setOptionalOriginator(OptionalOriginator _optionalOriginator) {
		this._optionalOriginator = _optionalOriginator;
	}
	public OptionalOriginator getOptionalOriginator() { return _optionalOriginator; }

	public void setSlotCommand(CasRerouteRejection _slotCommand) {
		this._slotCommand = _slotCommand;
	}
	public CasRerouteRejection getSlotCommand() { return _slotCommand; }



	@SuppressWarnings("PMD.UselessOverridingMethod")
	@Override
	public int hashCode() {
		// Only the superclass hash is returned, so the two attributes here do not affect the hash
		// code.
		int code = super.hashCode();
		return code;
	}

	@Override
	public DbcRerouteProposalReject copy() {
		// Starts a fresh deep copy under the IEM exchange model type.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext ctx) {
		// Identity is checked first; otherwise the inherited part must match and o must be this
		// type before the attributes are compared, and the && chain skips the slot command once
		// the originator differs.
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, ctx) && (o instanceof DbcRerouteProposalReject)) {
			DbcRerouteProposalReject that = (DbcRerouteProposalReject) o;
			equals =
			Engine.instance._optionalOriginator.deepEquals(_optionalOriginator, that._optionalOriginator, ctx) &&
			Engine.instance._slotCommand.deepEquals(_slotCommand, that._slotCommand, ctx);
		}

		return equals;
	}


	@Override
	public ClassTypeValidationError validate(ValidateContext ctx, NMVersion nmVersion) {
		ClassTypeValidationError error = null;
		// An object met before gets its stored result back; it is marked visited before
		// validateClass runs, so a re-entrant visit during that call reads details before they are
		// stored.
		if (ctx.wasVisited(this)) {
			error = (ClassTypeValidationError) ctx.getVisitedDetails(this);
		} else {
			ctx.setVisited(this);
			error = validateClass(ctx, nmVersion);
			ctx.setVisitedDetails(this, error);
		}
		return error;
	}



	@Override
	protected ClassTypeValidationError validateClass(ValidateContext ctx, NMVersion nmVersion) {
		// Merges the inherited error with this class's attribute errors under this type's
		// identifier; no element-level or named validation errors are supplied.
		ClassTypeValidationError error = super.validateClass(ctx, nmVersion);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(ctx, nmVersion);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}


	@SuppressWarnings({"PMD.NullAssignment", "UseOfObjectClone"})
	private List<AttributeValidationError> validateAttributes(ValidateContext ctx, NMVersion nmVersion) {
		// The list starts null and AttributeEngine.add folds in each attribute's result,
		// originator first, then slot command.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._optionalOriginator.validate(_optionalOriginator, ctx, nmVersion));
		errors = AttributeEngine.add(errors, Engine.instance._slotCommand.validate(_slotCommand, ctx, nmVersion));
		return errors;
	}


	@Override
	public DbcRerouteProposalReject deepCopy(CopyContext ctx) {
		DbcRerouteProposalReject copy = new DbcRerouteProposalReject();
		deepCopyAttributes(copy, ctx);
		return copy;
	}


	@SuppressWarnings("UseOfObjectClone")
	protected void deepCopyAttributes(DbcRerouteProposalReject copy, CopyContext ctx) {
		super.deepCopyAttributes(copy, ctx);
		// The casts rely on each engine returning a copy of the same type it was given.
		copy._optionalOriginator = (OptionalOriginator) Engine.instance._optionalOriginator.deepCopy(_optionalOriginator, ctx);
		copy._slotCommand = (CasRerouteRejection) Engine.instance._slotCommand.deepCopy(_slotCommand, ctx);
	}



	@SuppressWarnings("PMD.NullAssignment")
	@Override
	public ClassTypeDelta delta(ModelObject right, DeltaContext ctx) {
		ClassTypeDelta delta = null;

		// The left and right objects together key the visit record, so each pairing is diffed once
		// per context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);
		if (ctx.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) ctx.getVisitedDetails(identityPair);
		} else {

			ctx.setVisited(identityPair);
			// A missing right side is reported only as a null delta going from false to true, with
			// no attribute comparison.
			if (right == null) {
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);

			} else if (!this.typeId().equals(right.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(right.typeId());
				delta.setTypeIdDelta(typeIdDelta);

			} else {
				// Reached only when the type identifiers match, which the cast depends on; a null
				// list leaves the delta null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbcRerouteProposalReject) right, ctx);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Nothing is stored for a pair that produced no delta.
			if (delta != null) {
				ctx.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	@SuppressWarnings("PMD.NullAssignment")
	protected List<AttributeDelta> deltaAttributes(DbcRerouteProposalReject right, DeltaContext ctx) {
		List<AttributeDelta> deltas = super.deltaAttributes(right, ctx);

		// With no policy for this type both attributes are diffed with the default algorithm; with
		// a policy only the attributes it lists are diffed, each with its own algorithm, so a
		// policy naming only slotCommand skips the originator entirely.
		ClassDeltaPolicy classPolicy = ctx.getPolicy(TYPE_ID);
		if (classPolicy == null) {

			deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(_optionalOriginator, right._optionalOriginator, ctx));
			deltas = AttributeEngine.add(deltas, Engine.instance._slotCommand.delta(_slotCommand, right._slotCommand, ctx));

		} else {

			if (classPolicy.containsAttribute(Attributes.optionalOriginator)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.optionalOriginator);
				deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(_optionalOriginator, right._optionalOriginator, algorithm, ctx));
			}
			if (classPolicy.containsAttribute(Attributes.slotCommand)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.slotCommand);
				deltas = AttributeEngine.add(deltas, Engine.instance._slotCommand.delta(_slotCommand, right._slotCommand, algorithm, ctx));
			}

		}
		return deltas;
	}


	@Override
	public boolean isSupportedBy(NMVersion version){
		boolean isSupportedBy = true;
		return isSupportedBy;
	}


	@SuppressWarnings("PMD.ClassNamingConventions")
	public static class Engine extends Query.Engine {

		@Override
		public DbcRerouteProposalReject create() { return new DbcRerouteProposalReject(); }

		public static final DbcRerouteProposalReject.Engine instance = new DbcRerouteProposalReject.Engine(DbcRerouteProposalReject.class, false, false);
		/**
		 * Assigned in initialise; code that uses these before then finds null.
		 */
		public AttributeEngine<Attributes> _optionalOriginator;
		public AttributeEngine<Attributes> _slotCommand;


		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
	
			// One affecting-contexts set is shared by both attribute engines, while each gets its
			// own empty maps for contextual engines and optionality.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map<ValidationContext, TypeEngine> contextualEngines = null;
			Map<ValidationContext, AttributePresence> contextualOptionality = null;
		
			// The originator is handled through a union type engine wrapping OptionalOriginator's
			// engine, and the slot command through a class type engine for CasRerouteRejection.
			defaultEngine = new UnionTypeEngine(OptionalOriginator.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_optionalOriginator = new AttributeEngine(Attributes.optionalOriginator, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new ClassTypeEngine(CasRerouteRejection.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_slotCommand = new AttributeEngine(Attributes.slotCommand, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
	}

	/**
	 * Used by create and deepCopy; both attributes start null.
	 */
	public DbcRerouteProposalReject() {
	}
}
