/*
 * Models a dependency record that pairs a role code with the identity of an airspace volume, and
 * connects it to the exchange-model engine for equality, validation, copying and delta
 * computation. The nested Engine singleton builds one AttributeEngine per attribute. Each instance
 * operation walks the two fields through those engines in the same order: dependency, then
 * airspace. Validation and delta keep visited-tracking state in their context, so an object or
 * object pair met twice in one traversal is processed once and its stored result is reused. The
 * short overloads supply IEM contexts and CURRENT_VERSION, then delegate to the forms that take a
 * context.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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
 * Class AirspaceVolumeDependency.
 * <p>
 *
 */
public class AirspaceVolumeDependency implements ModelClass
{

    // <editor-fold defaultstate="collapsed" desc="Type related methods">
    private static final long serialVersionUID = 1;
    /**
     * Type identifier returned by typeId(). It is also the key for looking up a ClassDeltaPolicy
     * in deltaAttributes and the left side of a type-mismatch delta.
     */
    public static final String TYPE_ID = "aixm51_AirspaceVolumeDependency";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is not read, so every caller gets TYPE_ID.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Attributes">
    /**
 * <table class="attr-definition"> <tr><th
 * class="def-label">Definition:</th><td
 * class="def-content">Role of the components in the process of
 * amalgamation.</td></tr> </table>
     */
    private CodeAirspaceDependencyType _dependency;
    public void setDependency(CodeAirspaceDependencyType dependency) { _dependency = dependency; }
    public CodeAirspaceDependencyType getDependency() { return _dependency; }

    /**
 * <table class="attr-definition"> <tr><th
 * class="def-label">Definition:</th><td
 * class="def-content">Identity of an AirspaceVolume
 * record.</td></tr> </table>
     */
    private String _airspace;
    public void setAirspace(String airspace) { _airspace = airspace; }
    public String getAirspace() { return _airspace; }


    /**
     * One constant per attribute. These constants label the two AttributeEngines and are the keys
     * a ClassDeltaPolicy is queried with in deltaAttributes.
     */
    public enum Attributes implements Versioned
    {
        dependency, 
        airspace; 

        @Override
        public boolean isSupportedBy(NMVersion ver)
        {
            // The version argument is not read, so each attribute reports support for any version.
            return true;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Supported">
    public boolean isSupportedBy(NMVersion ver)
    {
        // As defined here this returns true for any version, so validateClass records no
        // unsupported-version error for this class.
        return true;
    }

    /**
     * Metadata engine for the class. Its shared instance is how every equality, validation, copy
     * and delta method reaches the per-attribute engines.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Created once when the class loads, with isAbstract and isFinal both false. The instance
         * methods read Engine.instance._dependency and _airspace, so they rely on initialise
         * having set those two fields.
         */
        public static final AirspaceVolumeDependency.Engine instance = new AirspaceVolumeDependency.Engine(AirspaceVolumeDependency.class, false, false);

        /**
         * Both fields stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _dependency;
        public AttributeEngine<Attributes> _airspace;

        @SuppressWarnings("unchecked")
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw Class cast lets the wildcard-typed argument pass to the superclass
            // constructor, and the unchecked warning it raises is suppressed.
            super((Class) type, isAbstract, isFinal);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initialise()
        {
            // Superclass set-up runs before the two attribute engines are built.
            super.initialise();
            // This one empty set is handed to both attribute engines as their affecting contexts.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // dependency values go through an enum type engine over CodeAirspaceDependencyType.
            // Its contextual-engine and contextual-optionality maps are created empty.
            TypeEngine dependency_defaultEngine = new EnumTypeEngine(CodeAirspaceDependencyType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> dependency_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> dependency_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _dependency = new AttributeEngine<Attributes>(Attributes.dependency, false, dependency_defaultEngine, dependency_contextualEngines, dependency_contextualOptionality,
                affectingContexts);
            // airspace is held as a String, and its type engine is a typedef wrapper over
            // UuidEngine. Its contextual maps are likewise created empty.
            TypeEngine airspace_defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> airspace_contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> airspace_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _airspace = new AttributeEngine<Attributes>(Attributes.airspace, false, airspace_defaultEngine, airspace_contextualEngines, airspace_contextualOptionality,
                affectingContexts);
        }

        @Override
        public AirspaceVolumeDependency create()
        {
            // Factory used by the engine to obtain a new instance with both attributes null.
            return new AirspaceVolumeDependency();
        }
    }

    /**
     * Version built from the components {24,0,0}. validate(String) and validate(ValidateContext)
     * use it as the default when no version is passed.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    @Override
    public int hashCode()
    {
        // Returns 0 for every instance, so any two instances that deepEquals reports equal always
        // share a hash code, whatever their attribute values.
        int code = 0;
        return code;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            // Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM
            // equality context. Anything else, null included, is unequal.
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    // </editor-fold>

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Chain: validate(role) supplies CURRENT_VERSION; validate(role, version) then wraps role
        // in a DEFAULT validation context; finally validate(context, version) does the work.
        return validate(role, CURRENT_VERSION);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject that)
    {
        // A fresh IEM DeltaContext is created per call, so visited pairs from earlier comparisons
        // do not carry over.
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    @SuppressWarnings("unchecked")
    @Override
    public AirspaceVolumeDependency copy()
    {
        // The copy runs with a new IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuit: the same object is equal without comparing any attributes.
        boolean equals = (this == o);

        if (!equals)
        {
            // An argument that is not an AirspaceVolumeDependency leaves equals false. Instances
            // of subclasses do pass this check.
            if (o instanceof AirspaceVolumeDependency)
            {
                AirspaceVolumeDependency that = (AirspaceVolumeDependency)o;
                // The && stops at the first differing attribute, so airspace is never compared
                // when dependency already differs.
                equals = Engine.instance._dependency.deepEquals(this._dependency, that._dependency, context)
                    && Engine.instance._airspace.deepEquals(this._airspace, that._airspace, context)
                    ;
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns the details stored for it instead of
        // being validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else 
        {
            // The object is marked visited before validateClass runs. A path that leads back to
            // this object during the same validation therefore reads the stored details instead of
            // recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so later visits see the same outcome.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            // The unsupported version is recorded as the string produced by version.format(3).
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected whatever the version check found.
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the class-level error and the attribute errors under TYPE_ID. This class produces
        // no element-level or keyed validation errors, so both of those are passed as null.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The list starts as null and is replaced by each AttributeEngine.add result. Each
        // attribute is validated by its own engine against the same context and version.
        errors = AttributeEngine.add(errors, Engine.instance._dependency.validate(this._dependency, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airspace.validate(this._airspace, context, version));

        return errors;
    }

    @Override
    public AirspaceVolumeDependency deepCopy(CopyContext context)
    {
        // A new instance is filled field by field through the attribute engines, all sharing the
        // caller's copy context.
        AirspaceVolumeDependency copy = new AirspaceVolumeDependency();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AirspaceVolumeDependency copy, CopyContext context)
    {
        // The casts restore the declared field types from the values the engines return.
        copy._dependency = (CodeAirspaceDependencyType) Engine.instance._dependency.deepCopy(this._dependency, context);
        copy._airspace = (String) Engine.instance._airspace.deepCopy(this._airspace, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The (this, that) pair keys the visited tracking, so the same comparison met again in one
        // traversal reuses its stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else 
        {
            context.setVisited(identityPair);
            if (that == null)
            {
                // With a null counterpart, the delta holds only a null delta, left FALSE and right
                // TRUE, and no attribute deltas.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId()))
            {
                // Differing type ids yield only a type-id delta. For example, comparing against an
                // AngleIndication gives left aixm51_AirspaceVolumeDependency and right
                // aixm51_AngleIndication.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids match, so that is cast and compared attribute by attribute. A null
                // list leaves delta null, and the method returns null.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AirspaceVolumeDependency)that, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's visited details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AirspaceVolumeDependency that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The policy registered under TYPE_ID decides which attributes are compared and with which
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(AirspaceVolumeDependency.TYPE_ID);
        if (classPolicy == null)
        {
            // With no policy, both attributes are compared with their default delta behaviour.
            deltas = AttributeEngine.add(deltas, Engine.instance._dependency.delta(this._dependency, that._dependency, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airspace.delta(this._airspace, that._airspace, context));
        }
        else
        {
            // With a policy, only the attributes it contains are compared, each with the policy's
            // algorithm. For example, a policy naming only airspace skips dependency entirely.
            if (classPolicy.containsAttribute(Attributes.dependency))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dependency);
                deltas = AttributeEngine.add(deltas, Engine.instance._dependency.delta(this._dependency, that._dependency, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.airspace))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspace);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspace.delta(this._airspace, that._airspace, algorithm, context));
            }
        }

        return deltas;
    }

}
