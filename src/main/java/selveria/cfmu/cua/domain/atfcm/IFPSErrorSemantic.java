/*
 * Holds one error record with four attributes (an array of argument strings, a category enum, an
 * id string and a number) as a model class that the exchange-model engine can compare, validate,
 * copy and diff. Each of these operations hands every attribute to its own AttributeEngine, which
 * the nested Engine singleton builds in initialise and the instance methods reach through
 * Engine.instance. Validation and delta walk object graphs through a context that records visited
 * objects or pairs, so a shared or cyclic reference is handled once and its cached result is
 * reused. The integer attribute carries a separate null flag because an int cannot be null.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class IFPSErrorSemantic implements ModelClass {
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_IFPSErrorSemantic";

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * The invoker class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/*********************** attribute arguments **************************/

	private String[] _arguments;

	public void setArguments(String[] pArguments) {
		_arguments = pArguments;
	}

	public String[] getArguments() {
		return _arguments;
	}

	/*********************** attribute category **************************/

	private IFPSErrorClass _category;

	public void setCategory(IFPSErrorClass pCategory) {
		_category = pCategory;
	}

	public IFPSErrorClass getCategory() {
		return _category;
	}

	/*********************** attribute errorId **************************/

	private String _errorId;

	public void setErrorId(String pErrorId) {
		_errorId = pErrorId;
	}

	public String getErrorId() {
		return _errorId;
	}

	/*********************** attribute errorNum **************************/

	private int _errorNum;

	/**
	 * Starts true, so a new instance reports errorNum as undefined until setErrorNum is called,
	 * and _errorNum has no meaning while this flag is set.
	 */
	private boolean _errorNumNull = true;

	public void setErrorNum(int pErrorNum) {
		_errorNum = pErrorNum;
		_errorNumNull = false;
	}

	public int getErrorNum() {
		// Reading an unset number throws instead of returning the default 0, so callers should
		// check isErrorNumNull first when the value may be unset.
		if (_errorNumNull) {
			throw new UndefinedPrimitiveFieldException("errorNum");
		}
		return _errorNum;
	}

	public void setErrorNumNull() {
		// Only the flag changes: the old _errorNum stays in the field, hidden by getErrorNum, and
		// delta passes it on as null.
		_errorNumNull = true;
	}

	public boolean isErrorNumNull() {
		return _errorNumNull;
	}

	/*********************** Methods required to comply ModelClass interface ************************/

	@Override
	public int hashCode() {
		// A constant hash keeps the equals/hashCode contract whatever deepEquals compares, at the
		// cost of every instance sharing one hash value.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Equality is structural, through deepEquals with a fresh IEM context, and anything that
		// is not a ComplexModelObject, null included, is unequal.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	/**
	 * the NM version this class belongs to
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Wraps the role in a context with ValidationContext.DEFAULT so the call goes through the
		// cached-visit path below.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public IFPSErrorSemantic copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		IFPSErrorSemantic that;
		// The same reference is equal at once; otherwise o must be an IFPSErrorSemantic, so a
		// subclass instance is compared on these four attributes only.
		boolean equals = this == o;
		if (!equals && o instanceof IFPSErrorSemantic) {
			that = (IFPSErrorSemantic)o;
			// The && chain stops at the first attribute that differs, and errorNum is passed with
			// both its value and its flag so the engine can tell an unset number from a stored 0.
			equals = IFPSErrorSemantic.Engine.instance._arguments.deepEquals(_arguments, that._arguments, context)
				&& IFPSErrorSemantic.Engine.instance._category.deepEquals(_category, that._category, context)
				&& IFPSErrorSemantic.Engine.instance._errorId.deepEquals(_errorId, that._errorId, context)
				&& IFPSErrorSemantic.Engine.instance._errorNum.deepEquals(_errorNum, _errorNumNull, that._errorNum, that._errorNumNull, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// setVisited runs before validateClass, so a reference back to this object met while its
		// attributes are checked takes this cached branch instead of recursing without end.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// isSupportedBy returns true in this class, so this error is created only if a subclass
		// overrides it.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// Merges the version error and the attribute errors under this typeId, with the element
		// and keyed error arguments passed as null.
		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// errors starts null and becomes whatever AttributeEngine.add returns after each of the
		// four checks, in declaration order.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, IFPSErrorSemantic.Engine.instance._arguments.validate(_arguments, context, version));
		errors = AttributeEngine.add(errors, IFPSErrorSemantic.Engine.instance._category.validate(_category, context, version));
		errors = AttributeEngine.add(errors, IFPSErrorSemantic.Engine.instance._errorId.validate(_errorId, context, version));
		errors = AttributeEngine.add(errors, IFPSErrorSemantic.Engine.instance._errorNum.validate(_errorNum, _errorNumNull, context, version));
		return errors;
	}

	@Override
	public IFPSErrorSemantic deepCopy(CopyContext context) {
		// A fresh instance starts with _errorNumNull true, and deepCopyAttributes then overwrites
		// that flag from this object.
		IFPSErrorSemantic copy = new IFPSErrorSemantic();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(IFPSErrorSemantic copy,
			CopyContext context) {
		copy._arguments = (String[]) IFPSErrorSemantic.Engine.instance._arguments.deepCopy(_arguments, context);
		copy._category = (IFPSErrorClass) IFPSErrorSemantic.Engine.instance._category.deepCopy(_category, context);
		copy._errorId = (String) IFPSErrorSemantic.Engine.instance._errorId.deepCopy(_errorId, context);
		// errorNum is a primitive and is copied by value; the flag must be copied as well, or a
		// copy of an object whose errorNum is 7 would throw on getErrorNum.
		copy._errorNum = _errorNum;
		copy._errorNumNull = _errorNumNull;
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
		// Results are cached per (this, o) pair, and the pair is marked visited before attributes
		// are compared so a cyclic graph stops here.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null right side gives a null-delta with left false and right true, and no
			// attributes are compared.
			if (o == null) {
				// right side is null
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// _left.typeId() != _right.typeId()
				delta = new ClassTypeDelta();
				// Objects of different types are reported only by their type ids; their attributes
				// are not compared.
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// A matching typeId is taken to mean that o is an IFPSErrorSemantic, which is why
				// the cast is made.
				List<AttributeDelta> attributeDeltaList = deltaAttributes(
						(IFPSErrorSemantic)o, context);
				// A null list means no attribute delta was produced, so delta stays null and
				// identical objects give a null result.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as visit details, but the pair stays marked as
			// visited either way.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	protected List<AttributeDelta> deltaAttributes(
			IFPSErrorSemantic that, DeltaContext context) {

		List<AttributeDelta> deltas = null;
		// A policy registered under TYPE_ID limits the comparison to the attributes it lists, each
		// with its own TypeDeltaAlgorithm; without one, all four attributes are compared with the
		// default algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, IFPSErrorSemantic.Engine.instance._arguments.delta(_arguments, that._arguments, context));
			deltas = AttributeEngine.add(deltas, IFPSErrorSemantic.Engine.instance._category.delta(_category, that._category, context));
			deltas = AttributeEngine.add(deltas, IFPSErrorSemantic.Engine.instance._errorId.delta(_errorId, that._errorId, context));
			// A flagged number is boxed as null: _errorNumNull true with _errorNum 5 is passed as
			// null, while set values 3 and 4 are passed as 3 and 4 and differ.
			deltas = AttributeEngine.add(deltas, IFPSErrorSemantic.Engine.instance._errorNum.delta(
				_errorNumNull ? null : _errorNum,
				that._errorNumNull ? null : that._errorNum,
				context));
		} else {
			// Attributes missing from the policy are skipped and never show up in the result.
			if (classPolicy.containsAttribute(Attributes.arguments)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arguments);
				deltas = AttributeEngine.add(deltas, IFPSErrorSemantic.Engine.instance._arguments.delta(_arguments, that._arguments, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.category)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
				deltas = AttributeEngine.add(deltas, IFPSErrorSemantic.Engine.instance._category.delta(_category, that._category, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.errorId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorId);
				deltas = AttributeEngine.add(deltas, IFPSErrorSemantic.Engine.instance._errorId.delta(_errorId, that._errorId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.errorNum)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorNum);
				deltas = AttributeEngine.add(deltas, IFPSErrorSemantic.Engine.instance._errorNum.delta(
					_errorNumNull ? null : _errorNum,
					that._errorNumNull ? null : that._errorNum,
					algorithm, context));
			}
		}
		return deltas;
	}

	/************************* attribute enum definition & associated behavior ***********************/

	public static enum Attributes implements Versioned {
		/**
		 * The constants key the attribute engines and are what a ClassDeltaPolicy is asked about.
		 */
		arguments, category, errorId, errorNum;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	public static class Engine extends ClassEngine {
		/**
		 * Created once when the class loads, with isAbstract and isFinal both false; the instance
		 * methods above reach the attribute engines only through it.
		 */
		public static final Engine instance = new Engine(IFPSErrorSemantic.class, false, false);

		/**
		 * Set in initialise; each pairs an Attributes constant with the type engine used to
		 * validate, compare, copy and diff that attribute.
		 */
		public AttributeEngine<Attributes> _arguments;
		public AttributeEngine<Attributes> _category;
		public AttributeEngine<Attributes> _errorId;
		public AttributeEngine<Attributes> _errorNum;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();

			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			TypeEngine defaultEngine;

			// one set of affecting contexts is shared by all attributes
			affectingContexts = new HashSet<>();
			// arguments is an array whose elements use the VarDescriptionEngine typedef; errorId
			// below uses the same typedef for a single value.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false,
					false, new TypedefTypeEngine(VarDescriptionEngine.instance));
			// Each attribute gets its own empty maps, so none of them has context-specific engines
			// or optionality.
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_arguments = new AttributeEngine<>(
					Attributes.arguments, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			// category is checked and compared as a value of the IFPSErrorClass enum.
			defaultEngine = new EnumTypeEngine(IFPSErrorClass.Engine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_category = new AttributeEngine<>(
					Attributes.category, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_errorId = new AttributeEngine<>(
					Attributes.errorId, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			// errorNum uses the SequenceNumberEngine typedef.
			defaultEngine = new TypedefTypeEngine(SequenceNumberEngine.instance);
			contextualEngines = new HashMap<>();
			contextualOptionality = new HashMap<>();
			_errorNum = new AttributeEngine<>(
					Attributes.errorNum, false, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

		}

		@Override
		public IFPSErrorSemantic create() {
			// Factory that gives the engine a new, empty instance.
			return new IFPSErrorSemantic();
		}
	
	}
}
