/*
 * Wraps an array of groups and provides deep equality, validation, deep copy and delta for it,
 * with the same context handling as the group type. Its one attribute engine is an array engine
 * whose elements are handled by a class engine built on the group type's Engine.instance, so each
 * operation on the list passes through that engine to the elements. Validation marks the object
 * visited before checking the array, and delta caches results by object pair, so shared or cyclic
 * references are processed once per context.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public class IfpuGroupList implements ModelClass {
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_flight_ifps_IfpuGroupList";

	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Delta identity is the object itself, not the contents of the array.
	 */
	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return TYPE_ID;
	}

	/**
	 * The setter stores the given array itself and the getter returns it, so changes made to that
	 * array elsewhere are seen by this object.
	 */
	private selveria.cfmu.cua.domain.flight.ifps.IfpuGroup[] _groups;

	public void setGroups(selveria.cfmu.cua.domain.flight.ifps.IfpuGroup[] groups) {
		this._groups = groups;
	}

	public selveria.cfmu.cua.domain.flight.ifps.IfpuGroup[] getGroups() {
		return this._groups;
	}

	/**
	 * A constant hash stays consistent with the content-based equals, even when the array's
	 * contents change.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

	/**
	 * A ComplexModelObject of another type reaches deepEquals, which returns false for it.
	 */
	public final boolean equals(Object o) {
		if ((o instanceof ComplexModelObject)) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

    /**
     * The current version of the NM Application - this is used to specify a lifecycle to an element of the Model.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {

        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Uses CURRENT_VERSION, so a caller that needs another version must call the two-argument
     * overload.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        // Assume that we want to use the latest version of the model
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh context per call means no cached pairs or delta policies carry over between calls.
     */
    public final ClassTypeDelta delta(ModelObject o) {

        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public IfpuGroupList copy() {

        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if ((!equals) &&
            (o instanceof IfpuGroupList)) {
            IfpuGroupList that = (IfpuGroupList)o;

            // Array comparison, including how null arrays and element order are treated, is left
            // entirely to the array engine.
            equals = Engine.instance._groups.deepEquals(this._groups, that._groups, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // A list reached again in the same context returns its stored result without checking the
        // array again.
        if (context.wasVisited(this)) {
           error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
           // Marking before validateClass lets a cycle through the elements back to this list end
           // at the cached branch.
           context.setVisited(this);
           error = validateClass(context, version);
           context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // isSupportedBy always returns true here, so this branch never builds an error, and only
        // the groups attribute can contribute.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        //By default, there are no validation errors from other types
        String[] emElementErrorsStr = null;

        //By default, there are no validation errors from named contexts on this type
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The whole array is validated as one attribute; errors for single groups come from the
        // array engine and not from this method.
        errors = AttributeEngine.add(errors, Engine.instance._groups.validate(this._groups, context, version));
        return errors;
    }

    public IfpuGroupList deepCopy(CopyContext context) {
        IfpuGroupList copy = new IfpuGroupList();

        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(IfpuGroupList copy, CopyContext context) {
        // The array and its elements are copied by the array engine through the shared context;
        // the result is cast back from Object.
        copy._groups = (selveria.cfmu.cua.domain.flight.ifps.IfpuGroup[]) Engine.instance._groups.deepCopy(this._groups, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // Keyed on both objects, so comparing a with b is cached apart from comparing b with a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Results are cached per (this, o) pair. A null o gives a null delta (left false,
        // right true), a different type id gives only a type id delta, and otherwise the groups
        // are compared. Only non-null results are recorded.
        if (context.wasVisited(identityPair)) {
           delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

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
                // Equal type ids are taken to mean o is an IfpuGroupList; another class with the
                // same id would make this cast throw ClassCastException.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((IfpuGroupList)o, context);

                // With no reported difference the delta stays null and nothing is recorded for the
                // pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(IfpuGroupList that, DeltaContext context) {

        List<AttributeDelta> deltas = null;
        // With no policy under TYPE_ID the groups are compared with the default algorithm; with
        // one, they are compared only if the policy contains groups.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._groups.delta(this._groups, that._groups, context));
        } else {

            // A policy that leaves out groups gives a null list here, so delta reports no change
            // for same-typed lists.
            if (classPolicy.containsAttribute(Attributes.groups)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.groups);
                deltas = AttributeEngine.add(deltas, Engine.instance._groups.delta(this._groups, that._groups, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * The single key used for policy lookups on this type; it reports support for every version.
     */
    public enum Attributes implements  Versioned {
        groups;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Built once when the class is initialised; initialise later refers to
         * IfpuGroup.Engine.instance, so the group engine is set up before the array engine uses
         * it.
         */
        public static final Engine instance = new Engine(IfpuGroupList.class, false, false);

        public AttributeEngine<Attributes> _groups;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            // The array engine delegates each element to a ClassTypeEngine over IfpuGroup's
            // engine, which ties validation, copy, equality and delta of the list to the group
            // type.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(IfpuGroup.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._groups = new AttributeEngine<Attributes>(Attributes.groups, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

            /**
             * Returns an empty list whose groups array is null.
             */
            public IfpuGroupList create() {
                return new IfpuGroupList();
            }
    }
}
