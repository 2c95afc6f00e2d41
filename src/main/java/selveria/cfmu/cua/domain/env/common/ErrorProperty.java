/*
 * Holds the location of an error as a full path string, an array of path segments and an array of
 * int indexes. Equality, validation, copying and delta comparison each hand the per-attribute work
 * to the three AttributeEngine fields of the shared Engine.instance, always in the order fullPath,
 * path, indexes. Validation and delta record their result per object, or per object pair, in the
 * context passed in, so a second visit returns the recorded result instead of recomputing. The
 * overloads without a context build an IEM context, and those without a version use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.common;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class ErrorProperty implements ModelClass {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_common_ErrorProperty";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity, so deltas are keyed by this instance rather
	 * than by any attribute value.
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * The invoking class is ignored; every caller gets the same TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private String _fullPath;

	public void setFullPath(String _fullPath) {
		this._fullPath = _fullPath;
	}

	public String getFullPath() {
		return _fullPath;
	}

	/**
	 * The setter stores the caller's array reference and the getter returns it unchanged, so later
	 * changes to that array show through this object.
	 */
	private String[] _path;

	public void setPath(String[] _path) {
		this._path = _path;
	}

	public String[] getPath() {
		return _path;
	}

	/**
	 * Stored and returned by reference in the same way as _path.
	 */
	private int[] _indexes;

	public void setIndexes(int[] _indexes) {
		this._indexes = _indexes;
	}

	public int[] getIndexes() {
		return _indexes;
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, so two objects that deepEquals reports equal always share a
		// hash code.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Anything that is not a ComplexModelObject, null included, is unequal at once; otherwise
		// deepEquals decides, using a fresh IEM equals context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o,
					new EqualsContext(ExchangeModelType.IEM));
		} else
			return false;
	}

	/**
	 * Version 24.0.0, used by every overload that is not given a version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion
			.getNMVersion(new int[] { 24, 0, 0 });

	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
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
	public ErrorProperty copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity wins outright; otherwise only another ErrorProperty can match, and the && chain
		// stops at the first attribute whose engine reports a difference.
		boolean equals = (this == o);
		if (!equals && o instanceof ErrorProperty) {
			ErrorProperty that = (ErrorProperty) o;
			equals =
					Engine.instance._fullPath.deepEquals(this._fullPath, that._fullPath, context) &&
							Engine.instance._path.deepEquals(this._path, that._path, context) &&
							Engine.instance._indexes.deepEquals(this._indexes, that._indexes, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A revisit returns the stored details instead of validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before validateClass runs, so a reference chain that
			// leads back here during its own validation stops at this check instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			// record the end result into the context in case we arrive at the same object again
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy returns true in this class, so the unsupported-version error is only built
		// where an override returns false.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element errors or contextual validation errors are produced for this class, so both
		// are passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list starts as null and goes through AttributeEngine.add once per attribute, so each
		// attribute's result is combined in declaration order.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._fullPath.validate(_fullPath, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._path.validate(_path, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._indexes.validate(_indexes, context, version));
		return errors;
	}
	
	@Override
	public ErrorProperty deepCopy(CopyContext context) {
		// A fresh instance is filled by the engines rather than by field assignment, so each
		// attribute is copied according to its type engine and the shared copy context.
		ErrorProperty copy = new ErrorProperty();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(ErrorProperty copy, CopyContext context) {
		// The engines return Object, so each result is cast back to the field's declared type.
		copy._fullPath = 
				(String) Engine.instance._fullPath.deepCopy(this._fullPath, context);
		copy._path = 
				(String[]) Engine.instance._path.deepCopy(this._path, context);
		copy._indexes = 
				(int[]) Engine.instance._indexes.deepCopy(this._indexes, context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// Pairs are keyed by (this, o), so comparing the same two objects again returns the
		// earlier delta.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null other side yields a null delta whose left flag is FALSE for this object and
			// whose right flag is TRUE for the null argument.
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
				// The cast depends on o carrying this class's type id, which the branch above has
				// checked.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorProperty) o, context);
				// A null list means no attribute differs, and then delta stays null, so null
				// stands for no difference.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as visited details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(ErrorProperty that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy registered for TYPE_ID all three attributes are compared with their
		// default algorithms; with a policy only the attributes it lists are compared, each with
		// the algorithm the policy names for it.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._fullPath.delta(this._fullPath, that._fullPath, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._path.delta(this._path, that._path, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._indexes.delta(this._indexes, that._indexes, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.fullPath)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fullPath);
				deltas = AttributeEngine.add(deltas, Engine.instance._fullPath.delta(this._fullPath, that._fullPath, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.path)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.path);
				deltas = AttributeEngine.add(deltas, Engine.instance._path.delta(this._path, that._path, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.indexes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.indexes);
				deltas = AttributeEngine.add(deltas, Engine.instance._indexes.delta(this._indexes, that._indexes, algorithm, context));
			}
		}
		return deltas;
	}
	
	/**
	 * The constant names act as keys for delta policies and as identifiers of the attribute
	 * engines.
	 */
	public enum Attributes implements Versioned {
		fullPath,
		path,
		indexes;

		/**
		 * Every attribute is reported as supported by any version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * A single shared instance holds the type engines for all ErrorProperty attributes and creates
	 * new instances.
	 */
	public static class Engine extends ClassEngine {

		/**
		 * The arguments false, false fill the abstr and fin parameters of the constructor below.
		 */
		public static final Engine instance = new Engine(ErrorProperty.class, false, false);

		public AttributeEngine<Attributes> _fullPath;
		public AttributeEngine<Attributes> _path;
		public AttributeEngine<Attributes> _indexes;

		protected Engine(Class<?> type, boolean abstr, boolean fin) {
			// A raw Class cast is used to fit the superclass constructor.
			super((Class) type, abstr, fin);
		}

		@Override
		protected void initialise() {
			// The superclass is initialised before the attribute engines are built.
			super.initialise();
			// One affectingContexts set is shared by all three attribute engines.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			//-- property declaration: fullPath ---------------------------------------------------
			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// fullPath uses a plain string engine with empty maps of contextual engines and
			// contextual optionality, so the default engine applies in every context.
			_fullPath = new AttributeEngine<Attributes>(Attributes.fullPath, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			//-- property declaration: path -------------------------------------------------------
			TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
			_path = new AttributeEngine<Attributes>(Attributes.path, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
			//-- property declaration: indexes ----------------------------------------------------
			TypeEngine defaultEngine2 = new ArrayTypeEngine(null, null, false, false, false, false, new IntTypeEngine(null, null, false, false));
			Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
			_indexes = new AttributeEngine<Attributes>(Attributes.indexes, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
		}

		@Override
		public ErrorProperty create() {
			return new ErrorProperty();
		}
	}
}
