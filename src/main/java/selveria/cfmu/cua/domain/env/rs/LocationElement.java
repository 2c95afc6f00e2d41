/*
 * Defines the abstract root of the location-element hierarchy, whose concrete kinds are named by
 * the Discriminator constants. It supplies default behaviour that subclasses extend: a constant
 * hash, equals routed through deepEquals, validation entry points that fill in a default version
 * and context before reaching the abstract validate, and empty attribute copy, validation and
 * delta steps that subclasses chain onto with super calls. The nested Engine registers the class
 * as abstract and refuses to create instances.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class LocationElement
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_rs_LocationElement";

    public LocationElement()
    {
        super();
    }

    /**
     * Constant names are type-id strings, so discriminator() can look them up directly with
     * valueOf.
     */
    public enum Discriminator
    {
        _env_rs_TerminalLocationElement         ,
        _env_rs_RoutePortion                    ,
        _env_rs_CrossingLocationElement         ,
        _env_rs_RoutingElement                  ,
    }

    public static Discriminator discriminator( LocationElement value )
    {
        // Asks the value for its type id as seen from LocationElement and converts it with
        // valueOf, e.g. a value answering _env_rs_RoutePortion gives
        // Discriminator._env_rs_RoutePortion; a string matching no constant throws
        // IllegalArgumentException, and a null value throws NullPointerException.
        return Discriminator.valueOf( value.typeId( LocationElement.class ) );
    }

    /**
     *  @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     *  @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     *  @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    public String typeId( Class<?> invokerClass )
    {
        // At the root the invoker is ignored; subclasses override this to decide which level's id
        // to report.
        return typeId();
    }

    public int hashCode()
    {
        // Always 0 here, which matches deepEquals at this level treating any two LocationElement
        // instances as equal; subclasses start their hash from this value.
        int code = 0;

        return code;
    }

    /**
     * Defines equality in terms of deepEquals().
     */
    public final boolean equals( Object o )
    {
        boolean b = false;
        // Null and any object that is not a ComplexModelObject compare unequal; otherwise
        // deepEquals runs with a fresh IEM context and dispatches to the most specific subclass
        // override.
        if ( o instanceof ComplexModelObject ) {
            b = deepEquals( (ComplexModelObject)o, new EqualsContext( ExchangeModelType.IEM ) );
        }

        return b;
    }

    /**
     * Version used when no version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] {24, 0, 0} );

    /**
     *  @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    public final ClassTypeValidationError validate( String role )
    {
        NMVersion version = CURRENT_VERSION;

        return validate( role, version );
    }

    /**
     *  @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    public final ClassTypeValidationError validate( String role, NMVersion version )
    {
        // Wraps the role in a new IEM ValidateContext using the DEFAULT validation context, then
        // dispatches to the abstract per-class validate.
        return validate( new ValidateContext( ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role ), version );
    }

    /**
     *  @see selveria.cfmu.common.em.ModelObject#validate(ValidateContext)
     */
    public ClassTypeValidationError validate( ValidateContext context )
    {
        // Fills in CURRENT_VERSION when the caller supplies a context but no version.
        NMVersion version = CURRENT_VERSION;

        return validate( context, version );
    }

    /**
     *  @see selveria.cfmu.common.em.ModelObject#validate(ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    public abstract ClassTypeValidationError validate( ValidateContext context, NMVersion version );

    /**
     *  @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    public final ClassTypeDelta delta( ModelObject o )
    {
        // Starts a fresh IEM delta context for each top-level comparison; a null result passes
        // through the cast unchanged.
        return (ClassTypeDelta)delta( o, new DeltaContext( ExchangeModelType.IEM ) );
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject)
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        // At the root there are no attributes to compare, so any LocationElement matches;
        // subclasses add their own checks after calling this.
        boolean b = this == o;

        b = b
            || ( o instanceof LocationElement );

        return b;
    }

    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        // Since isSupportedBy returns true here, this branch fires only when a subclass overrides
        // isSupportedBy to reject the version; the error then records the version as formatted by
        // version.format(3).
        if ( ! isSupportedBy( version ) )
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format( 3 ) );
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        String[] emElementErrorsStr = null;

        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }

    private static List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        // Returns null because the root has no attributes to check; ClassTypeEngine.add receives
        // that null.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    protected void deepCopyAttributes( LocationElement copy, CopyContext context )
    {
    }

    /**
     *  @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    protected List<AttributeDelta> deltaAttributes( LocationElement that, DeltaContext context )
    {
        // A null list means no attribute differences at this level; subclass delta methods build
        // an attribute delta only when the list is non-null.
        List<AttributeDelta> deltas = null;

        return deltas;
    }

    /**
     * isSupportedBy.
     */
    public boolean isSupportedBy( NMVersion version )
    {
        boolean bSupportedBy = true;

        return bSupportedBy;
    }

    /**
     * Class engine.
     *
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * Registered as abstract and not final, so the engine describes the type but cannot build
         * it.
         */
        public static final Engine instance = new Engine( LocationElement.class, true, false );

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            super( (Class)type, isAbstract, isFinal );
        }

        @Override
        protected void initialise()
        {
            super.initialise();
        }

        /**
         * Create a new instance of {@link selveria.cfmu.cua.domain.env.rs.LocationElement}.
         * @return the new instance
         * @see selveria.cfmu.common.em.engine.Engine#create()
         */
        public LocationElement create()
        {
             // Always throws, since an abstract class has no instance to return; callers need a
             // concrete subclass's engine.
             throw new EngineException( "Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.rs.LocationElement\\'" );
        }
    }

}
