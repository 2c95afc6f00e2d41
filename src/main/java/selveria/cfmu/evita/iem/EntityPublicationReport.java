package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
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
import java.util.Set;

public class EntityPublicationReport
implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /** The type ID for this class. */
    public static final String TYPE_ID = "evita_EntityPublicationReport";

    private Entity _entity;
    private Map<String, Set<AffectedAreaPublicationError>> _affectedAreasWithErrors;
    private Map<String, Set<PrismPublicationError>> _prismsWithErrors;

    public String typeId()
    {
        return TYPE_ID;
    }

    /** Returns the delta ID for this object. */
    public Object deltaId()
    {
        // The object itself is the delta ID, so two reports are matched by identity rather than by
        // content.
        return this;
    }

    /** Returns the type ID for this class, regardless of the invoker class. */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /** Sets the value of the entity attribute. */
    public void setEntity(Entity _entity)
    {
        this._entity = _entity;
    }

    /** Returns the value of the entity attribute. */
    public Entity getEntity()
    {
        return _entity;
    }

    /** Sets the value of the affectedAreasWithErrors attribute. */
    public void setAffectedAreasWithErrors(Map<String, Set<AffectedAreaPublicationError>> _affectedAreasWithErrors)
    {
        // The map passed in is stored as it is, without a copy, so later changes made by the
        // caller show through in this report.
        this._affectedAreasWithErrors = _affectedAreasWithErrors;
    }

    /** Returns the value of the affectedAreasWithErrors attribute. */
    public Map<String, Set<AffectedAreaPublicationError>> getAffectedAreasWithErrors()
    {
        // Returns the stored map itself, not a copy.
        return _affectedAreasWithErrors;
    }

    /** Sets the value of the prismsWithErrors attribute. */
    public void setPrismsWithErrors(Map<String, Set<PrismPublicationError>> _prismsWithErrors)
    {
        // The map passed in is stored as it is, without a copy, so later changes made by the
        // caller show through in this report.
        this._prismsWithErrors = _prismsWithErrors;
    }

    /** Returns the value of the prismsWithErrors attribute. */
    public Map<String, Set<PrismPublicationError>> getPrismsWithErrors()
    {
        // Returns the stored map itself, not a copy.
        return _prismsWithErrors;
    }

    @Override
    public int hashCode()
    {
        // A constant hash keeps hashCode consistent with the deep equality used by equals,
        // whatever the attribute values are. The cost is that every instance lands in the same
        // bucket of a hash-based collection.
        int code = 0;
        return code;
    }

    /**
     * Returns <code>true</code> if the specified object is equivalent
     * to this one. If <code>o</code> is not a complex model object, <code>false</code>
     * is returned. Otherwise this method does the same thing as
     * invoking <code>deepEquals(o)</code>, so <code>deepEquals(o)</code>
     * should be overridden (if necessary) and not <code>equals(Object)</code>.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }

    /**
     * The version used by validate(role) and validate(context) when the caller gives no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 } );

    /**
     * Validates this object as the given role for the current version.
     *
     * @param role role in which to validate
     *
     * @return ClassTypeValidationError
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }


    /**
     * Validates this object as the given role for the given version.
     *
     * @param role role in which to validate
     * @param version the version for which to validate
     *
     * @return ClassTypeValidationError
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public EntityPublicationReport copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Does the work for {@link #equals}. The supplied context will be used
     * for any nested object checks.
     *
     * @param o the object for which to perform a deep comparison
     * @param context supplies information on the deep comparison process
     *
     * @return true if this object is considered equal to the supplied object
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if(!equals && o instanceof EntityPublicationReport)
        {
            final EntityPublicationReport that = (EntityPublicationReport)o;
            // Each attribute is compared through its own engine with the shared context, so nested
            // objects already compared in this context are not walked again; evaluation stops at
            // the first attribute that differs.
            equals = Engine.instance._entity.deepEquals(_entity, that._entity, context) &&
                    Engine.instance._affectedAreasWithErrors.deepEquals(_affectedAreasWithErrors, that._affectedAreasWithErrors, context) &&
                    Engine.instance._prismsWithErrors.deepEquals(_prismsWithErrors, that._prismsWithErrors, context);
        }
        return equals;
    }

    /**
     * Validates this object and its attributes for the given version. An object
     * already visited in the supplied context is not validated again; the
     * previously recorded result is returned instead.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else
        {
            // The object is marked visited before its attributes are validated, so a reference
            // cycle that leads back here finds it visited instead of recursing without end. The
            // result is recorded only after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates the EntityPublicationReport object, including its
     * attribute values.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        //Check version
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context,version);
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);

    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // AttributeEngine.add is given a null list to start with and returns the list to carry on
        // with, so errors stays null if no attribute reports an error.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._entity.validate(_entity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._affectedAreasWithErrors.validate(_affectedAreasWithErrors, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._prismsWithErrors.validate(_prismsWithErrors, context, version));

        return errors;
    }

    /**
     * Does the work for {@link #copy}. The supplied context will be used
     * for nested object copies.
     *
     * @param context supplies information on the copy process
     *
     * @return the copy of this object and its nested objects
     */
    @Override
    public EntityPublicationReport deepCopy(CopyContext context)
    {
        EntityPublicationReport copy = new EntityPublicationReport();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(EntityPublicationReport copy, CopyContext context)
    {
        // Each attribute is copied by its own engine with the shared context. The casts are
        // unchecked and depend on each engine returning the same type as the field.
        copy._entity = (Entity)Engine.instance._entity.deepCopy(_entity, context);
        copy._affectedAreasWithErrors = (Map<String, Set<AffectedAreaPublicationError>>)Engine.instance._affectedAreasWithErrors.deepCopy(_affectedAreasWithErrors, context);
        copy._prismsWithErrors = (Map<String, Set<PrismPublicationError>>)Engine.instance._prismsWithErrors.deepCopy(_prismsWithErrors, context);
    }

    /**
     * Does the work for {@link #delta}. The supplied context records the
     * object pairs already compared, so that each pair is processed only once.
     *
     * @param o the object for which to perform a delta
     * @param context supplies information on the delta process
     *
     * @return the delta for this object and its nested object(s),
     *     or null if no difference could be identified
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else
        {
            // The pair is marked visited before attributes are compared, so a cycle that reaches
            // the same pair again stops here instead of recursing.
            context.setVisited(identityPair);
            if(o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this object, which is never null here. Right is the other object, which
                // is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on an equal type ID meaning the other object is an
                // EntityPublicationReport.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EntityPublicationReport)o, context);
                // A null list means no attribute differed. The delta then stays null, which tells
                // the caller that the two objects are equal.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // The array is sized to the list, so toArray fills it and does not allocate a
                    // new one.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only when a difference was found. A pair with no difference stays
            // visited with no recorded delta, and that absent delta is what a later lookup of the
            // pair gets back.
            if(delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(EntityPublicationReport that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A null policy means no policy is registered for TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy, every attribute is compared with its default algorithm. With a policy,
        // only the attributes it names are compared, each with the algorithm the policy gives for
        // it.
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._entity.delta(_entity, that._entity, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreasWithErrors.delta(_affectedAreasWithErrors, that._affectedAreasWithErrors, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._prismsWithErrors.delta(_prismsWithErrors, that._prismsWithErrors, context));
        }
        else
        {
            TypeDeltaAlgorithm algorithm;
            if(classPolicy.containsAttribute(Attributes.entity))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entity);
                deltas = AttributeEngine.add(deltas, Engine.instance._entity.delta(_entity, that._entity, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.affectedAreasWithErrors))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedAreasWithErrors);
                deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreasWithErrors.delta(_affectedAreasWithErrors, that._affectedAreasWithErrors, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.prismsWithErrors))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prismsWithErrors);
                deltas = AttributeEngine.add(deltas, Engine.instance._prismsWithErrors.delta(_prismsWithErrors, that._prismsWithErrors, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Enumerates over the attributes owned by Entity Publication Report.
     */
    public enum Attributes
    implements Versioned
    {
        /**
         * Each constant is the key that a ClassDeltaPolicy uses in deltaAttributes to choose which
         * attributes are compared and how.
         */
        entity, affectedAreasWithErrors, prismsWithErrors;

        /** Returns true if this attribute is supported by the given version. */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported by every version.
            return true;
        }
    }

    /** Returns true if this class is supported by the given version. */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    /**
     * Engine class for EntityPublicationReport.
     */
    public static class Engine
    extends ClassEngine
    {
        /** Engine instance. */
        public static final Engine instance = new Engine(EntityPublicationReport.class, false, false);

        /** Engine for the entity attribute. */
        public AttributeEngine<Attributes> _entity;

        /** Engine for the affectedAreasWithErrors attribute. */
        public AttributeEngine<Attributes> _affectedAreasWithErrors;

        /** Engine for the prismsWithErrors attribute. */
        public AttributeEngine<Attributes> _prismsWithErrors;

        /**
         * Creates this engine, based on the given class.
         * @param type the class for which this engine is created
         * @param isAbstract true if the corresponding class is abstract
         * @param isFinal true if the corresponding class is final
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Sets up the metadata.
         */
        @Override
        protected void initialise()
        {
            // The superclass metadata is set up first, and then the three attribute engines. These
            // fields stay null until initialise has run.
            super.initialise();
            // One set of affecting contexts is shared by all three attribute engines. Each
            // attribute gets its own, initially empty, maps of contextual engines and contextual
            // optionality.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            defaultEngine = new ClassTypeEngine(Entity.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _entity = new AttributeEngine<Attributes>(Attributes.entity, true, defaultEngine,
                                                          contextualEngines, contextualOptionality,
                                                          affectingContexts);

            // The keys are handled through a typedef of BackendIdEngine, and each value is a set
            // of AffectedAreaPublicationError enum values.
            defaultEngine = new MapTypeEngine(
                                    null, null,
                                    false, false, false, false,
                                    new TypedefTypeEngine( BackendIdEngine.instance),
                                    new SetTypeEngine(
                                            null, null,
                                            false,false,false,
                                            new EnumTypeEngine(AffectedAreaPublicationError.Engine.instance)));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _affectedAreasWithErrors = new AttributeEngine<Attributes>(Attributes.affectedAreasWithErrors, true, defaultEngine,
                                                          contextualEngines, contextualOptionality,
                                                          affectingContexts);

            // This has the same shape as affectedAreasWithErrors, but the set elements are
            // PrismPublicationError enum values.
            defaultEngine = new MapTypeEngine(
                                        null, null,
                                        false, false, false, false,
                                        new TypedefTypeEngine( BackendIdEngine.instance),
                                        new SetTypeEngine(
                                                null, null,
                                                false,false,false,
                                                new EnumTypeEngine(PrismPublicationError.Engine.instance)));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _prismsWithErrors = new AttributeEngine<Attributes>(Attributes.prismsWithErrors, true, defaultEngine,
                                                          contextualEngines, contextualOptionality,
                                                          affectingContexts);
        }

        /** Creates an instance of an EntityPublicationReport. */
        @Override
        public EntityPublicationReport create()
        {
            // Returns a report whose three attributes are all null.
            return new EntityPublicationReport();
        }
    }
}
